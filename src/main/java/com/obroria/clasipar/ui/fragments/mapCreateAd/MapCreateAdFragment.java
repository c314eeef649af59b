/*
 * Lets the user type a point for an ad and passes it back to the screen underneath. onCreateView
 * reads the arguments and fills the two fields. The confirm button checks both fields, writes the
 * point into the host screen reached through that screen's static accessor, and then closes.
 * Cancel only closes. Both paths pick the host by the screen value.
 */
package com.obroria.clasipar.ui.fragments.mapCreateAd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obroria.clasipar.R;
import com.obroria.clasipar.ui.activities.editAd.EditAdActivity;
import com.obroria.clasipar.ui.fragments.createAd.CreateAdFragment;

/**
 * Place of the ad, as latitude and longitude fields (no map library is in the project). It lies
 * over the create or edit screen named by SCREEN_EXTRA (1 create, 2 edit), starts from the point
 * in MARKER_EXTRA ("lat,lng" or ""), and on confirm hands "lat,lng" to that screen, which then
 * hides it.
 */
public class MapCreateAdFragment extends Fragment {

    /**
     * These are the values of SCREEN_EXTRA. With any other value, confirm still checks the fields,
     * but neither confirm nor cancel touches a host screen.
     */
    public static final int FROM_CREATE_AD = 1;
    public static final int FROM_EDIT_AD = 2;

    private int screen;
    private String marker;
    private TextInputEditText inputLatitude;
    private TextInputEditText inputLongitude;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_create_ad, container, false);
        inputLatitude = view.findViewById(R.id.input_latitude);
        inputLongitude = view.findViewById(R.id.input_longitude);
        Button btnConfirm = view.findViewById(R.id.btn_confirm_location);
        Button btnCancel = view.findViewById(R.id.btn_cancel_location);

        // The arguments must be set before the view is created. A missing MARKER_EXTRA becomes "",
        // which splits into one empty piece, so both fields stay blank. "-25.3,-57.6" splits into
        // two pieces and fills both fields, while text with more or fewer commas fills neither.
        screen = getArguments().getInt("SCREEN_EXTRA");
        marker = getArguments().getString("MARKER_EXTRA", "");
        String[] latLng = marker.split(",");
        if (latLng.length == 2) {
            inputLatitude.setText(latLng[0].trim());
            inputLongitude.setText(latLng[1].trim());
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLocation();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    /**
     * Latitude is checked first, so at most one field shows an error per tap, and the point is
     * sent only when both fields pass. On create, the isLocationSet flag is set along with the
     * text; the edit screen only gets the text.
     */
    private void confirmLocation() {
        String latitude = inputLatitude.getText().toString().trim();
        String longitude = inputLongitude.getText().toString().trim();
        if (!isCoordinate(latitude, 90)) {
            inputLatitude.setError("Latitud inválida");
            return;
        }
        if (!isCoordinate(longitude, 180)) {
            inputLongitude.setError("Longitud inválida");
            return;
        }
        String latLng = latitude + "," + longitude;
        if (screen == FROM_CREATE_AD) {
            CreateAdFragment.getCreateAdFragment().setLocationInMap(latLng);
            CreateAdFragment.isLocationSet = true;
        } else if (screen == FROM_EDIT_AD) {
            EditAdActivity.getEditAdActivity().setLocationInMap(latLng);
        }
        close();
    }

    /**
     * Hides this fragment through the screen it lies over.
     */
    private void close() {
        if (screen == FROM_CREATE_AD) {
            CreateAdFragment.getCreateAdFragment().checkMapFragment(1);
        } else if (screen == FROM_EDIT_AD) {
            EditAdActivity.getEditAdActivity().checkMapFragment(1);
        }
    }

    /**
     * Returns true when the text parses as a double within [-limit, limit]. For example, "-91"
     * with limit 90 fails, "1e1" passes as 10, and "NaN" fails because every comparison with NaN
     * is false.
     */
    private boolean isCoordinate(String value, double limit) {
        try {
            double number = Double.parseDouble(value);
            return number >= -limit && number <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
