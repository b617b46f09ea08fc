package com.valmetro.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.valmetro.hotel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies twelve fixed rows, each a number label from "1" to "12" beside a drawable from the same
 * index of a parallel list, laid out with adapter_quantity. The constructor fills both lists
 * through initList, and the adapter offers no way to change them afterwards.
 */
public class ItemAdapter extends BaseAdapter {

    private Context context;
    private List<String> numberList;
    private List<Integer> diceList;

    public ItemAdapter(Context context) {
        this.context = context;
        numberList = new ArrayList<>();
        diceList = new ArrayList<>();
        initList();
    }

    @Override
    public int getCount() {
        // The count follows numberList; diceList must stay the same length, because getView reads
        // both at one position.
        return numberList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the label text, e.g. "3" at position 2, so callers get the shown number as a
        // string.
        return numberList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_quantity, viewGroup, false);
        }
        AppCompatTextView number;
        AppCompatImageView dice;
        number = view.findViewById(R.id.tvNumber);
        dice = view.findViewById(R.id.dice);
        number.setText(numberList.get(position));
        dice.setImageResource(diceList.get(position));
        return view;
    }

    /**
     * Entries are added in matching order: index i holds label i+1 and its drawable, so a new row
     * needs one add to each list at the same place.
     */
    private void initList(){
        numberList.add("1");
        numberList.add("2");
        numberList.add("3");
        numberList.add("4");
        numberList.add("5");
        numberList.add("6");
        numberList.add("7");
        numberList.add("8");
        numberList.add("9");
        numberList.add("10");
        numberList.add("11");
        numberList.add("12");

        diceList.add(R.drawable.one);
        diceList.add(R.drawable.two);
        diceList.add(R.drawable.three);
        diceList.add(R.drawable.four);
        diceList.add(R.drawable.five);
        diceList.add(R.drawable.six);
        diceList.add(R.drawable.seven);
        diceList.add(R.drawable.eight);
        diceList.add(R.drawable.nine);
        diceList.add(R.drawable.ten);
        diceList.add(R.drawable.eleone);
        diceList.add(R.drawable.twell);
    }
}
