/*
 * Inflates a register form, wires the sex spinner, the city label and the register button, and
 * posts the form once it passes validation and a connectivity check. findViews must run before
 * setViews and every later method, since they all read the bound view fields. cityId is shared
 * state: the city dialog writes it, and both isValid and sendRegister read it. mobile must be set
 * through setMobile before the tap, because it serves as both the header key and a body field. The
 * reply either stores the user and closes the activity, or re-enables the button and shows a
 * failure toast.
 */
package com.zenvevia.parent.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.Holder.HoldCity;
import com.zenvevia.Holder.HoldSex;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.dialog.DialogSelectCity;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.helper.Validator;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.LoginRequest;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

/**
 * Register form for a mobile number whose code was confirmed: name, family, password, sex and
 * city. On success the returned user is stored and the activity closes, as after a login.
 */
public class FragmentRegister extends Fragment {

    ProgressLoading prLoading;
    CustomEditText cedtName;
    CustomEditText cedtFamily;
    CustomEditText cedtPassword;
    Spinner spinnerSex;
    CustomTextView ctxtCity;
    CustomTextView ctxtRegister;
    /**
     * Kept in a field so the anonymous delegate can dismiss the same dialog it was created with.
     */
    DialogNetworkMissed networkDialog;
    /**
     * Kept in a field for the same reason: citySelected dismisses the dialog that called it.
     */
    DialogSelectCity selectCityDialog;

    /**
     * 0 means no city has been chosen yet, and isValid() rejects it.
     */
    int cityId = 0;
    /**
     * Backing list handed to AdapterSex, so the spinner's selected item is one of these entries.
     * It is read twice, in isValid and as the sex body field.
     */
    ArrayList<HoldSex> sexes = new ArrayList<>();
    AdapterSex sexAdapter;
    /**
     * Set through setMobile before the fragment is shown.
     */
    String mobile;


    /**
     * The ids come from fragment_register. Any id missing from that layout would leave its field
     * null and fail in setViews or isValid.
     */
    private void findViews(View view) {
        prLoading = view.findViewById(R.id.prLoading);
        cedtName = view.findViewById(R.id.cedtName);
        cedtFamily = view.findViewById(R.id.cedtFamily);
        cedtPassword = view.findViewById(R.id.cedtPassword);
        spinnerSex = view.findViewById(R.id.spinnerSex);
        ctxtCity = view.findViewById(R.id.ctxtCity);
        ctxtRegister = view.findViewById(R.id.ctxtRegister);
    }

    private void setViews() {
        // The list is filled before the adapter is built and set on the spinner, so the spinner
        // shows these entries from its first layout.
        sexes.addAll(HoldSex.getSex(getActivity()));
        sexAdapter = new AdapterSex(getActivity(), R.layout.item_sex, R.id.ctxtTitle, sexes);
        spinnerSex.setAdapter(sexAdapter);

        ctxtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog();
            }
        });
        ctxtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerClicked();
            }
        });
    }

    /**
     * Every check runs instead of stopping at the first failure, so all field errors and toasts
     * show at once.
     */
    private boolean isValid() {
        boolean result = true;
        // Name and family follow the same length rule with a limit of 3, and each marks its own
        // field on failure.
        if (!Validator.validStringByLength(cedtName.getText().toString(), 3)) {
            cedtName.setError(getString(R.string.wrongName));
            result = false;
        }
        if (!Validator.validStringByLength(cedtFamily.getText().toString(), 3)) {
            cedtFamily.setError(getString(R.string.wrongFamily));
            result = false;
        }
        if (!Validator.isValidPassword(cedtPassword.getText().toString())) {
            cedtPassword.setError(getString(R.string.passwordWrong));
            result = false;
        }
        // A sex entry with id 0 counts as nothing selected.
        if (((HoldSex) spinnerSex.getSelectedItem()).id == 0) {
            Toast.makeText(getActivity(), getString(R.string.selectSex), Toast.LENGTH_LONG).show();
            result = false;
        }
        if (cityId == 0) {
            Toast.makeText(getActivity(), getString(R.string.selectCityError), Toast.LENGTH_LONG).show();
            result = false;
        }
        // True only when every check passed. For example, a short name and no city give one field
        // error, one toast and false.
        return result;
    }

    /**
     * Validation comes first and connectivity second, so a form with errors never reaches the
     * network check or the request.
     */
    private void registerClicked() {
        if (isValid()) {
            if (!ConnectionManager.isNetworkOnline()) {
                // Offline, the dialog's confirm button only dismisses it; nothing is sent.
                networkDialog = new DialogNetworkMissed(getActivity(), true, null, null, 0, new DialogNetworkMissed.DialogDelegate() {
                    @Override
                    public void imgMainClicked() {

                    }

                    @Override
                    public void buttonConfirmClicked() {
                        // Dismissing leaves the form as it was, so the user can tap register again
                        // once back online.
                        networkDialog.dismiss();
                    }
                });
                networkDialog.show();
            } else {
                sendRegister();
            }
        }
    }

    private void showCityDialog() {
        // Picking a city updates both the id sent to the server and the label.
        selectCityDialog = new DialogSelectCity(getActivity(), true, null, new DialogSelectCity.DialogDelegate() {
            @Override
            public void citySelected(HoldCity city) {
                // Each pick overwrites the earlier id and label. If the user chooses twice, only
                // the last city is sent.
                cityId = city.id;
                ctxtCity.setText(city.title);
                selectCityDialog.dismiss();
            }
        });
        selectCityDialog.show();
    }

    /**
     * Sends the form fields with the confirmed mobile number; the header token is built from the
     * mobile number.
     */
    private void sendRegister() {
        // The loading view stays until a reply or an error arrives. Both callbacks hide it, unless
        // the view is already gone.
        prLoading.showLoading(0, getString(R.string.pleaseWait));
        // Disabled while the request runs; every failure path enables it again.
        ctxtRegister.setClickable(false);
        // The sex and city ids are sent as text through + "". For example, cityId 12 is sent as
        // "12".
        AndroidNetworking.post("https://app.example/api/v1/parent/register")
                .addHeaders(RequestHelper.headerApiToken(mobile))
                .addBodyParameter(HoldArgs.mobile, mobile)
                .addBodyParameter(HoldArgs.name, cedtName.getText().toString())
                .addBodyParameter(HoldArgs.family, cedtFamily.getText().toString())
                .addBodyParameter(HoldArgs.password, cedtPassword.getText().toString())
                .addBodyParameter(HoldArgs.sex, ((HoldSex) spinnerSex.getSelectedItem()).id + "")
                .addBodyParameter(HoldArgs.city_id, cityId + "")
                .build()
                .getAsObject(LoginRequest.class, new ParsedRequestListener<LoginRequest>() {
                    @Override
                    public void onResponse(LoginRequest response) {
                        // The screen can be gone before the reply and the activity null, so the
                        // reply is dropped.
                        if (getView() == null)
                            return;
                        prLoading.hideLoading();
                        // A success needs both an error value that NetworkRequest accepts and
                        // non-null data. A success code with null data takes the failure branch
                        // and re-enables the button.
                        if (NetworkRequest.isSuccessFullRerquest(response.error) && response.data != null) {
                            // The new user and the remaining days are stored before the activity
                            // is finished, as after a login.
                            DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(response.getData());
                            Pref.setRestDaysAccount(response.getRestDay());
                            // finish() only requests the close, so getActivity() still returns the
                            // activity for the toast on the next line.
                            getActivity().finish();
                            Toast.makeText(getActivity(), getString(R.string.successLogin) + response.data.name, Toast.LENGTH_LONG).show();
                            UserHelper.checkShouldOpenAccountActivity();
                        } else {
                            // Only this branch leaves the form open, so the button is enabled
                            // again for another try.
                            ctxtRegister.setClickable(true);
                            Toast.makeText(getActivity(), getString(R.string.parent_register_failed), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Same guard as onResponse. Without a view, the loading view and the
                        // button are no longer shown, so nothing is updated.
                        if (getView() == null)
                            return;
                        prLoading.hideLoading();
                        ctxtRegister.setClickable(true);
                        Toast.makeText(getActivity(), getString(R.string.parent_register_failed), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        findViews(view);
        // setViews needs the fields that findViews just filled.
        setViews();
        return view;
    }

    /**
     * A null mobile still produces headers, because headerApiToken puts "" for a null key.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Spinner rows of the sexes; one row layout serves both the closed spinner and its list.
     */
    public static class AdapterSex extends ArrayAdapter<HoldSex> {

        /**
         * Fetched the first time a row has to be inflated and reused for later rows.
         */
        LayoutInflater inflater;
        int layout;
        int textViewId;

        /**
         * The layout and the text view id are kept because both overridden view methods inflate
         * and fill rows themselves.
         */
        public AdapterSex(Context context, int layout, int textViewId, ArrayList<HoldSex> items) {
            super(context, layout, textViewId, items);
            this.layout = layout;
            this.textViewId = textViewId;
        }

        /**
         * Reuses convertView when the spinner passes one and inflates only when it is null. If
         * getItem returns null, the title keeps whatever text it already had.
         */
        private View rowview(View convertView, ViewGroup parent, int position) {
            HoldSex item = getItem(position);
            View rowview = convertView;
            if (rowview == null) {
                inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowview = inflater.inflate(layout, parent, false);
            }
            TextView title = rowview.findViewById(textViewId);
            if (item != null)
                title.setText(item.title);
            return rowview;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return rowview(convertView, parent, position);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return rowview(convertView, parent, position);
        }
    }
}
