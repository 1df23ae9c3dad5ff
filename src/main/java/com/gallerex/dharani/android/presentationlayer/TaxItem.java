package com.gallerex.dharani.android.presentationlayer;

import com.gallerex.dharani.android.datalayer.Taxes.clsTaxes;

/**
 * A row of the tax selection list of AddInvoiceTaxScreen: the tax and whether it is ticked.
 */
public class TaxItem {

	/**
	 * The tax is fixed when the row is made; only the tick changes afterwards.
	 */
	private clsTaxes objClsTaxes;
	private boolean checked;

	public TaxItem(clsTaxes objClsTaxes, boolean checked) {
		this.objClsTaxes = objClsTaxes;
		this.checked = checked;
	}

	public clsTaxes getClsTaxes() {
		return objClsTaxes;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
