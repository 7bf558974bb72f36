/*
 * Inflates the investment home screen and wires two of its views to open the project and
 * commission introduction activities.
 */
package com.selvefen.office.invastsystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selvefen.office.R;

public class Invaset_home extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invaset_home, container, false);
        // getActivity is read when the view is clicked, so the fragment is expected to still be
        // attached to an activity at that moment.
        view.findViewById(R.id.project_intruduction).setOnClickListener(v -> startActivity(new Intent(getActivity(), ProjectIntroduction.class)));
        view.findViewById(R.id.commission_introduction).setOnClickListener(v -> startActivity(new Intent(getActivity(), CommissionIntruduction.class)));
        return view;
    }
}
