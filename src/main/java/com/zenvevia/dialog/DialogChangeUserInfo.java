/*
 * Shows a dialog that edits the current user's mobile number, name, family name, sex and city,
 * then posts the changes to the server. The constructor inflates the layout, binds the views and
 * fills them from the given user. Tapping the change view runs changeInfoClicked, which calls
 * isValid and checks connectivity. It then either shows an offline dialog or calls sendChangeInfo.
 * The city label opens DialogSelectCity, whose callback writes cityId, and sendChangeInfo reads
 * that field along with the spinner's selection. A successful response is saved to the local
 * database, passed to updateDelegate and closes the dialog.
 */
package com.zenvevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.Holder.HoldCity;
import com.zenvevia.Holder.HoldSex;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.db.DatabaseMain;
import com.zenvevia.helper.ConnectionManager;
import com.zenvevia.helper.Validator;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.ActivityProfile;
import com.zenvevia.parent.fragments.FragmentRegister;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.LoginRequest;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class DialogChangeUserInfo extends Dialog {


    @BindView(R.id.prLoading)
    ProgressLoading prLoading;
    @BindView(R.id.cedtMobilenumber)
    CustomEditText cedtMobilenumber;
    @BindView(R.id.cedtName)
    CustomEditText cedtName;
    @BindView(R.id.cedtFamily)
    CustomEditText cedtFamily;
    @BindView(R.id.ctxChangeInfo)
    CustomTextView ctxChangeInfo;
    @BindView(R.id.ctxtCity)
    CustomTextView ctxtCity;
    @BindView(R.id.spinnerSex)
    Spinner spinnerSex;


    /**
     * Zero means no city is chosen, and isValid rejects that. The field is set from the user's
     * city_id or from a pick in the city dialog.
     */
    int cityId = 0;
    ArrayList<HoldSex> sexes = new ArrayList<>();
    /**
     * Backed by the sexes list, so the spinner's selected item is always a HoldSex, which isValid
     * and sendChangeInfo cast it to.
     */
    FragmentRegister.AdapterSex sexAdapter;


    Context context;
    DialogSelectCity selectCityDialog;
    HoldUser user;
    /**
     * Receives the updated user data after the server accepts the change.
     */
    ActivityProfile.UpdateDelegate updateDelegate;

    public DialogChangeUserInfo(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener,
                                HoldUser user, ActivityProfile.UpdateDelegate updateDelegate) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.updateDelegate = updateDelegate;
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_user_info);
        // Fills the @BindView fields from the inflated layout, so every view access below must
        // come after this call.
        ButterKnife.bind(this);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Copying the current attributes keeps the window's other settings, and only the size
        // changes: full width and content height.
        param.copyFrom(window.getAttributes());
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(param);
        // A transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // With no user there is nothing to edit, so the dialog dismisses itself and skips filling
        // the fields.
        if (user == null) {
            dismiss();
            return;
        }
        this.user = user;
        sexes.addAll(HoldSex.getSex(context));
        sexAdapter = new FragmentRegister.AdapterSex(context, R.layout.item_sex, R.id.ctxtTitle, sexes
        );
        spinnerSex.setAdapter(sexAdapter);
        // The user's sex value is used directly as the spinner position in the list from
        // HoldSex.getSex.
        spinnerSex.setSelection(user.sex);
        // Concatenating with an empty string turns each value into text for the edit field.
        cedtMobilenumber.setText(user.getMobile() + "");
        cedtName.setText(user.getName() + "");
        cedtFamily.setText(user.getFamily() + "");
        // The city is prefilled only when the user has one; otherwise cityId stays 0 and the user
        // must pick a city before saving.
        if (user.getCity() != null) {
            cityId = user.city_id;
            ctxtCity.setText(user.getCity().title);
        }

    }

    /**
     * Every check runs even after one fails, so all problems are reported at once. For example, a
     * two-letter name and no city both get flagged, and the method returns false.
     */
    private boolean isValid() {
        boolean result = true;
        if (!Validator.validMobile(cedtMobilenumber.getText().toString())) {
            cedtMobilenumber.setError(context.getString(R.string.requiredMobile));
            result = false;
        }
        if (!Validator.validStringByLength(cedtName.getText().toString(), 3)) {
            cedtName.setError(context.getString(R.string.wrongName));
            result = false;
        }
        if (!Validator.validStringByLength(cedtFamily.getText().toString(), 3)) {
            cedtFamily.setError(context.getString(R.string.wrongFamily));
            result = false;
        }
        // A HoldSex with id 0 counts as no choice, so that entry cannot be submitted.
        if (((HoldSex) spinnerSex.getSelectedItem()).id == 0) {
            Toast.makeText(context, context.getString(R.string.selectSex), Toast.LENGTH_LONG).show();
            result = false;
        }
        if (cityId == 0) {
            Toast.makeText(context, context.getString(R.string.selectCityError), Toast.LENGTH_LONG).show();
            result = false;
        }

        return result;

    }


    DialogNetworkMissed networkMissedDialog;

    /**
     * Validation comes first, so the network check and the offline dialog appear only for input
     * that passed.
     */
    @OnClick(R.id.ctxChangeInfo)
    public void changeInfoClicked() {

        if (isValid()) {
            if (ConnectionManager.isNetworkOnline()) {

                sendChangeInfo();
            } else {
                // Offline, nothing is sent; the notice dialog's confirm button just closes it, and
                // the user must tap change again.
                networkMissedDialog = new DialogNetworkMissed(context, true, null, null, 0, new DialogNetworkMissed.DialogDelegate() {
                    @Override
                    public void imgMainClicked() {

                    }

                    @Override
                    public void buttonConfirmClicked() {
                        networkMissedDialog.dismiss();
                    }
                });
                networkMissedDialog.show();
            }
        }
    }

    /**
     * Picking a city updates both cityId, which is what is sent, and the visible label, then
     * closes the picker.
     */
    @OnClick(R.id.ctxtCity)
    public void showCityDialog() {
        selectCityDialog = new DialogSelectCity(context, true, null, new DialogSelectCity.DialogDelegate() {
            @Override
            public void citySelected(HoldCity city) {
                cityId = city.id;
                ctxtCity.setText(city.title);
                selectCityDialog.dismiss();
            }
        });
        selectCityDialog.show();
    }

    /**
     * Posts the edited values with the user's id. The header token is derived from the mobile
     * number as typed, not the stored one.
     */
    private void sendChangeInfo() {
        prLoading.showLoading(0, context.getString(R.string.pleaseWait));
        String mobile = cedtMobilenumber.getText().toString();
        String name = cedtName.getText().toString();
        String family = cedtFamily.getText().toString();
        // The change button is disabled while the request is in flight, so repeated taps cannot
        // send duplicates. Each failure path re-enables it.
        ctxChangeInfo.setClickable(false);
        AndroidNetworking.post("https://app.example/api/v1/parent/change_user_info")
                .addHeaders(RequestHelper.headerApiToken(mobile))
                .addBodyParameter(HoldArgs.name, name)
                .addBodyParameter(HoldArgs.family, family)
                .addBodyParameter(HoldArgs.mobile, mobile)
                .addBodyParameter(HoldArgs.id, user.getId() + "")
                .addBodyParameter(HoldArgs.city_id, cityId + "")
                .addBodyParameter(HoldArgs.sex, ((HoldSex) spinnerSex.getSelectedItem()).id + "")
                .build().getAsObject(LoginRequest.class, new ParsedRequestListener<LoginRequest>() {
            @Override
            public void onResponse(LoginRequest response) {
                prLoading.hideLoading();
                // Success needs both a success error code and non-null data. The user is then
                // stored locally before the delegate is told, and the dialog closes.
                if (NetworkRequest.isSuccessFullRerquest(response.error) && response.data != null) {
                    DatabaseMain.getInstance(ApplicationLoader.applicationContext).addUser(response.getData());
                    updateDelegate.success(response.data);
                    dismiss();
                } else {
                    ctxChangeInfo.setClickable(true);
                    prLoading.showError(0, null);
                }
            }

            @Override
            public void onError(ANError anError) {
                // Network or parse failures show the loader's error state and let the user retry.
                prLoading.showError(0, null);
                ctxChangeInfo.setClickable(true);
            }
        });
    }
}
