// Replaces the maker's com.infokaw.udf.Login (its login dialog, the type of a MainWindow field); joined to the project's own login dialog JkawLogin.
package com.infokaw.udf;

import com.zalralia.main.mainwindow.JkawLogin;

/** The login dialog: the project's JkawLogin under the name that MainWindow declares. */
public class Login extends JkawLogin {

  public Login() {
    super();
  }
}
