/*
 * Callback for a tap on an item, given its view and list position.
 */
package com.valmetro.hotel.model;

import android.view.View;

public interface ItemClickListener {
    void  onItemClick(View view,int position);
}
