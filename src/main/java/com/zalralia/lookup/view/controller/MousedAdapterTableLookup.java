/*
 * Confirms a lookup selection on a double-click in the lookup table by running ActionOk with the
 * table as event source.
 */
package com.zalralia.lookup.view.controller;

import com.zalralia.lookup.swix.LookupSwix;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MousedAdapterTableLookup extends MouseAdapter implements
		MouseListener {

	private LookupSwix lookupSwix;

	
	public MousedAdapterTableLookup(LookupSwix swix) {
		this.lookupSwix = swix;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	
		// The selected column index and its name are read on every click, whatever the click
		// count.
		int column = lookupSwix.getTable().getSelectedColumn();
		lookupSwix.getTable().getColumnName(column);
		
		Object[] messageArgs = {lookupSwix.getTable().getColumnName(column)};
		
		// duplo clique confirma a seleção
		if (e.getClickCount() >= 2) {
		     (new ActionOk(lookupSwix)).actionPerformed(new ActionEvent(lookupSwix.getTable(),
		    		ActionEvent.ACTION_PERFORMED, ""));
		}	
	}


}
