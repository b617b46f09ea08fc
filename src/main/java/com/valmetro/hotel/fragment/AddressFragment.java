/*
 * Shows a title and an address in an AlertDialog. newInstance stores both in the arguments bundle,
 * and onCreateDialog reads them back.
 */
package com.valmetro.hotel.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valmetro.hotel.adapter.DbService;

/**
 * The hotel address in a dialog with a button that closes it.
 */
public class AddressFragment extends DialogFragment {

    /**
     * Arguments are kept when the system recreates the fragment, unlike constructor values, so the
     * dialog still has its text after rotation.
     */
    public static AddressFragment newInstance(String title, String address) {
        AddressFragment fragment = new AddressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("address", address);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button caption is the label under key 125. Its null listener means a tap only
        // dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("address"))
                .setPositiveButton(new DbService(getActivity()).getLanguage("125"), null)
                .create();
    }
}
