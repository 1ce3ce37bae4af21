/*
 * Fragment that inflates a card layout and puts a title into its text view. The title comes in
 * through the argument bundle that getInstance fills, not through a constructor.
 */
package com.rennovex.block.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rennovex.R;

/**
 * A card that only shows its title.
 */
public class SimpleCardFragment extends Fragment {
    /**
     * Key for the title in the arguments bundle; getInstance writes it and onCreateView reads it.
     */
    private static final String ARG_TITLE = "title";

    /**
     * The title travels in the arguments, so it survives the fragment being recreated.
     */
    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_simple_card, container, false);
        TextView cardTitle = v.findViewById(R.id.card_title_tv);
        // Without arguments, as when the fragment is built directly instead of through
        // getInstance, the title is empty.
        cardTitle.setText(getArguments() == null ? "" : getArguments().getString(ARG_TITLE));
        return v;
    }
}
