/*
 * Alternate entry point: builds a Launcher on port 9876 and calls launchGNFe, returning early if
 * construction throws IOException.
 */
package com.zalralia.main.mainwindow;

import java.io.IOException;

public class StartMainWindowGNFe {
  /**
   * @param args the command line arguments
   */
  public static void main(String[] args) {
      Launcher launcher = null;
        try {
            launcher = new Launcher(9876);
        } catch (IOException eb) {
            eb.printStackTrace();
            return;
        }
    launcher.launchGNFe();
  }
}
