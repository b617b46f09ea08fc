package com.valmetro.hotel.adapter;

import android.content.Context;

/**
 * The quantity picker: ItemAdapter's first eight rows, "1" to "8", as the callers' eight-entry
 * arrays expect.
 */
public class QuantityAdapter extends ItemAdapter {

    public QuantityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return 8;
    }
}
