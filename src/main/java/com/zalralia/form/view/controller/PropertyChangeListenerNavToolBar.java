/*
 * Listens for property changes and acts only on "focusedDataSet", casting the event's new value to
 * a DataSet.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.zalralia.form.swix.FormSwix;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PropertyChangeListenerNavToolBar implements PropertyChangeListener
{

    private FormSwix formSwix;

    public PropertyChangeListenerNavToolBar(FormSwix swix) {
        this.formSwix = swix;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {

        if (e.getPropertyName().equals("focusedDataSet")) {
            DataSet focusDataSet = (DataSet) e.getNewValue();
        }
    }
}
