/*
 * Edit adapter for romaneio item rows: it stores the RomaneioSwix and inherits every event handler
 * from EditAdapterTableForm unchanged.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.zalralia.fat.romaneio.swix.RomaneioSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;

public class EditAdapterTableRomaneioItem extends EditAdapterTableForm {
	
	private RomaneioSwix swix;

	public EditAdapterTableRomaneioItem(RomaneioSwix swix) {
		super(swix);
		this.swix = swix;
	}
			
}
