/*
 * Binds and unbinds the five views of a sales-order row holder. The constructor finds each view
 * under source by id and casts it to its field's type, failing when one is missing; unbind clears
 * the same fields.
 */
package com.melledor.salesorder.Adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melledor.salesorder.R;

public class SalesOrderViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; a null value marks the bindings as cleared.
   */
  private SalesOrderViewAdapter.ViewHolder target;

  public SalesOrderViewAdapter$ViewHolder_ViewBinding(SalesOrderViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.OrderNotxt = Utils.findRequiredViewAsType(source, R.id.Order_notxt, "field 'OrderNotxt'", TextView.class);
    target.ItemPrice = Utils.findRequiredViewAsType(source, R.id.Item_price, "field 'ItemPrice'", TextView.class);
    target.customerNmtext = Utils.findRequiredViewAsType(source, R.id.customer_nmtext, "field 'customerNmtext'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", Button.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", Button.class);
  }

  @Override
  public void unbind() {
    SalesOrderViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.OrderNotxt = null;
    target.ItemPrice = null;
    target.customerNmtext = null;
    target.edit = null;
    target.view = null;
  }
}
