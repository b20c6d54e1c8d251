/*
 * Shows a support ticket form. When its view is created, it fetches the support categories into a
 * spinner and reveals the form only if the fetch succeeds. On send, it validates the fields and
 * submits them as query parameters of a GET request. Replies arrive asynchronously, so the
 * callbacks check getActivity() and the view fields for null before touching the UI. A successful
 * send opens a dialog that clears the text fields when it is confirmed or cancelled. A failed
 * request or an error reply shows an error dialog. The spinner's adapter shares the supportCats
 * list, which the fetch callback refills with a placeholder category first.
 */
package com.zenvevia.parent.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.Holder.HoldArgs;
import com.zenvevia.R;
import com.zenvevia.dialog.DialogNetworkMissed;
import com.zenvevia.helper.Validator;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.parent.models.Supportcat;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.parent.retro.holders.SendTicketRequest;
import com.zenvevia.parent.retro.holders.SupportCatRequest;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class FragmentSendTicket extends Fragment {

    private static final String TAG = "FragmentHelp";

    /**
     * Init base ui views
     */
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.prLoadingHelp)
    ProgressLoading prLoadingHelp;

    @BindView(R.id.layoutSendticket)
    ViewGroup layoutSendticket;
    @BindView(R.id.cedtTitle)
    CustomEditText cedtTitle;
    @BindView(R.id.cedtNameFamily)
    CustomEditText cedtNameFamily;
    @BindView(R.id.cedtMobile)
    CustomEditText cedtMobile;
    @BindView(R.id.cedtMessageBody)
    CustomEditText cedtMessageBody;
    @BindView(R.id.ctxtSendMessage)
    CustomTextView cedtSendMessage;

    // Data
    ArrayList<Supportcat> supportCats = new ArrayList<>();
    /**
     * Set in onCreateView and released in onDestroyView; after that, every bound view field is
     * null.
     */
    private Unbinder unbinder;


    /**
     * Runs every check instead of stopping at the first failure, so each bad field shows its own
     * error at the same time. For example, a too-short title with everything else valid marks only
     * the title and returns false. The result is true only if all five checks pass.
     */
    private boolean isValid() {

        String title = cedtTitle.getText().toString();
        String nameFamily = cedtNameFamily.getText().toString();
        String messageBody = cedtMessageBody.getText().toString();
        String mobile = cedtMobile.getText().toString();
        Supportcat supportcat = (Supportcat) spinner.getSelectedItem();

        boolean valid = true;

        if (!Validator.validStringByLength(title, 4)) {
            valid = false;
            cedtTitle.setError(getString(R.string.requiredTitle));
        }

        if (!Validator.validStringByLength(nameFamily, 3)) {
            valid = false;
            cedtNameFamily.setError(getString(R.string.requiredNameFamily));
        }

        if (!Validator.validStringByLength(messageBody, 15)) {
            valid = false;
            cedtMessageBody.setError(getString(R.string.requiredBody));
        }

        if (!Validator.validMobile(mobile)) {
            valid = false;
            cedtMobile.setError(getString(R.string.requiredMobile));
        }

        // A missing selection or a category with id 0 counts as no choice. It is reported by a
        // toast because the spinner is not an edit field that can show error text.
        if (supportcat == null || supportcat.getId() == 0) {
            valid = false;

            Toast.makeText(getActivity(), getString(R.string.requiredCat), Toast.LENGTH_SHORT).show();
        }


        return valid;
    }


    /**
     * Clears only the text fields; the spinner selection is left unchanged. The fields are null
     * when the form's view was destroyed before the reply's dialog was closed.
     */
    private void reset() {
        if (cedtTitle == null)
            return;
        cedtTitle.setText("");
        cedtNameFamily.setText("");
        cedtMobile.setText("");
        cedtMessageBody.setText("");
    }

    /**
     * Sends only when validation passes; otherwise the errors set by isValid stay on screen.
     */
    @OnClick(R.id.ctxtSendMessage)
    public void sendClicke() {

        if (isValid()) {
            sendTicket();
        }

    }


    /**
     * Kept in fields so that each dialog's delegate can dismiss the dialog it belongs to; every
     * send replaces them.
     */
    DialogNetworkMissed errorDialog;
    DialogNetworkMissed successDialog;

    /**
     * Reads the form fields again instead of reusing isValid's values, so it relies on being
     * called straight after a successful check. The category cast and getId assume a non-null
     * selection, which isValid has already required.
     */
    private void sendTicket() {


        AndroidNetworking.get("https://parentapp.example/api/v1/parent/addTicket/")
                .addHeaders(RequestHelper.headerApiToken("sendTicket"))
                .addQueryParameter(HoldArgs.title, cedtTitle.getText().toString())
                .addQueryParameter(HoldArgs.description, cedtMessageBody.getText().toString())
                .addQueryParameter(HoldArgs.mobile, cedtMobile.getText().toString())
                .addQueryParameter(HoldArgs.name, cedtNameFamily.getText().toString())
                .addQueryParameter(HoldArgs.supportcat_id, "" + ((Supportcat) spinner.getSelectedItem()).getId())
                .build()
                .getAsObject(SendTicketRequest.class, new ParsedRequestListener<SendTicketRequest>() {
                    @Override
                    public void onResponse(SendTicketRequest sendTicketRequest) {
                        // The reply can arrive after the fragment is detached; no dialog is
                        // shown then.
                        if (getActivity() == null)
                            return;

                        // A reply that parses but reports an error gets the same error dialog as a
                        // network failure.
                        if (NetworkRequest.isSuccessFullRerquest(sendTicketRequest.error)) {
                            // Cancelling the dialog and pressing its confirm button both reset the
                            // text fields; tapping the image does nothing.
                            successDialog = new DialogNetworkMissed(getActivity(), true, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    reset();
                                }
                            }, getString(R.string.successSendTicket), R.drawable.ic_success_check, new DialogNetworkMissed.DialogDelegate() {
                                @Override
                                public void imgMainClicked() {

                                }

                                @Override
                                public void buttonConfirmClicked() {
                                    successDialog.dismiss();
                                    reset();

                                }
                            });
                            successDialog.show();
                        } else {
                            showError();
                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getActivity() == null)
                            return;
                        showError();
                    }

                    // Declared inside the listener so the response path and the error path share
                    // it. No cancel listener is passed, so cancelling only closes the dialog and
                    // leaves the form as it is.
                    public void showError() {
                        errorDialog = new DialogNetworkMissed(getActivity(), true, null, getString(R.string.errorSendTicket), R.drawable.ic_error_icon, new DialogNetworkMissed.DialogDelegate() {
                            @Override
                            public void imgMainClicked() {

                            }

                            @Override
                            public void buttonConfirmClicked() {
                                errorDialog.dismiss();

                            }
                        });
                        errorDialog.show();
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support_cats, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The loading indicator stays up until the category fetch ends; the form layout is
        // revealed only after the spinner has been filled.
        prLoadingHelp.showLoading(0, null);

        // The adapter wraps supportCats itself, so later changes to that list show up once
        // notifyDataSetChanged is called.
        AdapterCat supportAdapter = new AdapterCat(getActivity(), R.layout.item_support_cat, R.id.ctxtTitle, supportCats);
        spinner.setAdapter(supportAdapter);


        //Make a network request
        AndroidNetworking.get("https://parentapp.example/api/v1/parent/supportcats")
                .build()
                .getAsObject(SupportCatRequest.class, new ParsedRequestListener<SupportCatRequest>() {
                    // The first block only sets the loading indicator. An unsuccessful reply or
                    // any exception shows the error state and stops here; only a success hides the
                    // indicator and goes on to fill the list. prLoadingHelp is null if the view
                    // was destroyed before the reply arrived, hence the checks.
                    @Override
                    public void onResponse(SupportCatRequest supportCatRequest) {


                        try {
                            if (getActivity() == null)
                                return;

                            if (!NetworkRequest.isSuccessFullRerquest(supportCatRequest.error)) {
                                if (prLoadingHelp != null)
                                    prLoadingHelp.showError(0, null);
                                return;
                            }

                            if (prLoadingHelp != null)
                                prLoadingHelp.hideLoading();

                        } catch (Exception e) {
                            if (prLoadingHelp != null)
                                prLoadingHelp.showError(0, null);

                            return;
                        }

                        // Fill the spinner with the categories and show the form
                        try {

                            // Added before the fetched data so it sits at position 0 and is the
                            // initial selection. A view created again refills the list.
                            supportCats.clear();
                            supportCats.add(Supportcat.noCatSupport(getActivity()));
                            // Any exception while filling the list is ignored by the empty catch
                            // below, in which case the form layout stays hidden.
                            supportCats.addAll(supportCatRequest.getData());

                            // Needed because the list was changed directly rather than through the
                            // adapter's own add methods.
                            supportAdapter.notifyDataSetChanged();


                            // The view may have been destroyed while the request was running,
                            // which leaves this field null.
                            if (layoutSendticket != null)
                                layoutSendticket.setVisibility(View.VISIBLE);


                        } catch (Exception ex) {

                        }


                    }

                    @Override
                    public void onError(ANError anError) {

                        if (getActivity() == null)
                            return;

                        if (prLoadingHelp != null)
                            prLoadingHelp.showError(0, null);
                    }
                });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. Replies that are still pending then see null fields, which is
        // why the callbacks and reset check for null.
        unbinder.unbind();
    }

    /**
     * Draws each category from item_support_cat for both the closed spinner and its drop-down
     * list, showing only the title.
     */
    public class AdapterCat extends ArrayAdapter<Supportcat> {

        LayoutInflater inflater;

        /**
         * The layout and text view ids are handed to ArrayAdapter, but rowview inflates its own
         * row layout instead of using them.
         */
        public AdapterCat(Context context, int layoutViewResourceId, int textViewResourceId, ArrayList<Supportcat> objects) {
            super(context, layoutViewResourceId, textViewResourceId, objects);
        }


        /**
         * Reuses convertView when one is given and reads its holder from the tag; otherwise it
         * inflates a new row and stores a holder on it. A null item leaves a reused row's previous
         * text in place.
         */
        private View rowview(View convertView, int position) {

            viewHolder holder = null;

            Supportcat rowItem = getItem(position);

            if (null == convertView) {
                holder = new viewHolder();
                // The inflater is looked up each time a new row is created and is stored in the
                // field.
                inflater = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(
                        R.layout.item_support_cat, null, false);

                holder.titleView = convertView.findViewById(R.id.ctxtTitle);


                // The tag lets reused rows skip findViewById.
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            if (rowItem != null) {
                holder.titleView.setText(rowItem.getTitle());
            }

            return convertView;

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return rowview(convertView, position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return rowview(convertView, position);

        }

        private class viewHolder {
            CustomTextView titleView;
        }

    }

}
