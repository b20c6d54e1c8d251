/*
 * Lets a logged-in user pick an account option from a spinner and continue to payment. onCreate
 * finishes early for users who are not logged in, after setting a preference flag. Otherwise it
 * starts fetching account items and attaches an adapter over the shared accounts list. On success
 * an entry from Account.selectAccountGet is added first, then the fetched items, and the adapter
 * is notified. Continue opens DialogShowPay with the selected account and discount code, unless
 * the list is empty or the selection is null or has id 0.
 */
package com.zenvevia.parent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.zenvevia.R;
import com.zenvevia.dialog.DialogShowPay;
import com.zenvevia.helper.FileLog;
import com.zenvevia.helper.Pref;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.networking.Account;
import com.zenvevia.networking.NetworkRequest;
import com.zenvevia.networking.request.AccountRequest;
import com.zenvevia.parent.models.ActivityParent;
import com.zenvevia.parent.retro.RequestHelper;
import com.zenvevia.views.CustomEditText;
import com.zenvevia.views.CustomTextView;
import com.zenvevia.views.ProgressLoading;

import java.util.ArrayList;

public class ActivityAccountPaySelect extends ActivityParent {

    private static final String TAG = "ActivityAccountPaySelect";
    /**
     * Shared with accountAdapter, which reads this same list, so any change needs
     * notifyDataSetChanged to show up.
     */
    ArrayList<Account> accounts = new ArrayList<>();
    AdapterAccount accountAdapter;
    Account selectedAccount;
    @BindView(R.id.scrollPay)
    ScrollView scrollPay;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.prLoading)
    ProgressLoading progressLoading;
    @BindView(R.id.cedtDiscountCode)
    CustomEditText cedtDiscountCode;
    @BindView(R.id.ctxtContinue)
    CustomTextView ctxtContinue;

    private void getAcountsItem() {
        // The form stays hidden until a successful response, while the loader shows progress in
        // its place.
        scrollPay.setVisibility(View.GONE);
        progressLoading.showLoading(0, null);
        AndroidNetworking.get("https://kids-stories.example/api/v1/parent/pay/accountPageItems")
                .addHeaders(RequestHelper.headerApiToken("account"))
                .build()
                .getAsObject(AccountRequest.class, new ParsedRequestListener<AccountRequest>() {
                    @Override
                    public void onError(ANError anError) {
                        progressLoading.showError(0, null);
                        // The logged line number comes from index 2 of the current thread's stack
                        // trace.
                        FileLog.e(TAG, Thread.currentThread().getStackTrace()[2].getLineNumber() + " : " + anError.getMessage());
                    }

                    @Override
                    public void onResponse(AccountRequest response) {
                        // Three outcomes: success fills the list, a login-required error redirects
                        // and closes the screen, and anything else shows the error state.
                        if (NetworkRequest.isSuccessFullRerquest(response.error)) {
                            // The selectAccountGet entry goes in first, ahead of the fetched
                            // items, so it is the spinner's first choice.
                            accounts.add(Account.selectAccountGet(ActivityAccountPaySelect.this));
                            accounts.addAll(response.data);
                            scrollPay.setVisibility(View.VISIBLE);
                            progressLoading.hideLoading();
                            // Relies on accountAdapter, which onCreate assigns after starting this
                            // request.
                            accountAdapter.notifyDataSetChanged();
                        } else if (NetworkRequest.loginRequired(response.error)) {
                            UserHelper.isLoginAndRedirectIfNot();
                            progressLoading.hideLoading();
                            finish();
                        } else {
                            progressLoading.showError(0, null);
                        }
                    }
                });
    }

    @OnClick(R.id.ctxtContinue)
    public void continueClicked() {

        // Until a response arrives the list is empty, so the click does nothing.
        if (accounts.size() <= 0)
            return;

        selectedAccount = (Account) spinner.getSelectedItem();
        // A null selection or an entry with id 0 both fall to the toast; any other id opens the
        // pay dialog with the discount text.
        if (selectedAccount != null && selectedAccount.getId() != 0)
            new DialogShowPay(this, true, null, selectedAccount, cedtDiscountCode.getText().toString()).show();
        else
            Toast.makeText(this, getString(R.string.SelectAccount), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_account);
        // The return skips binding and the fetch, so nothing below runs for a user who is not
        // logged in.
        if (!UserHelper.isLoginAndRedirectIfNot()) {
            Pref.setNeedOpebAccountActivity(true);
            finish();
            return;
        }
        // Cleared once a logged-in user reaches this screen, so the flag does not stay set.
        Pref.setNeedOpebAccountActivity(false);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.BuyAccount));
        getAcountsItem();
        // The adapter wraps the same accounts list that the response handler fills.
        accountAdapter = new AdapterAccount(this, R.layout.item_account, R.id.ctxtTitle, accounts);
        spinner.setAdapter(accountAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Spinner adapter that draws both the closed view and the dropdown rows with item_account,
     * showing each account's title.
     */
    public class AdapterAccount extends ArrayAdapter<Account> {

        LayoutInflater inflater;

        public AdapterAccount(Context context, int resource,
                              int textViewResourceId, ArrayList<Account> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        /**
         * Reuses convertView when given and reads its holder from the tag; otherwise it inflates
         * item_account and stores a new holder, so findViewById runs once per row view.
         */
        private View rowview(View convertView, int position) {

            Account item = getItem(position);

            viewHolder holder;
            View rowview = convertView;
            if (rowview == null) {
                holder = new viewHolder();
                inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                rowview = inflater.inflate(R.layout.item_account, null, false);

                holder.title = (CustomTextView) rowview.findViewById(R.id.ctxtTitle);

                rowview.setTag(holder);
            } else {
                holder = (viewHolder) rowview.getTag();
            }

            // If getItem returns null, the title is left as it was in the recycled view.
            if (item != null)
                holder.title.setText(item.getTitle());

            return rowview;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return rowview(cnvtView, position);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return rowview(cnvtView, pos);
        }

        private class viewHolder {
            CustomTextView title;
        }

    }


}
