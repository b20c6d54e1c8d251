/*
 * Builds the right-side menu as a RecyclerView with three kinds of row: a user header at position
 * 0, divider rows for null list entries, and menu rows for every other entry. getItemViewType
 * picks the kind, onCreateViewHolder builds the matching holder, and onBindViewHolder fills header
 * and menu rows; divider rows need no binding. A tap on a menu row sends the entry's id to
 * MenuRightInterface. A tap on the header starts the profile or the login screen, depending on
 * whether UserHelper returns a user.
 */
package com.zenvevia.parent.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevia.ApplicationLoader;
import com.zenvevia.Holder.HoldUser;
import com.zenvevia.R;
import com.zenvevia.helper.UserHelper;
import com.zenvevia.parent.ActivityAccountLoginRegisterCode;
import com.zenvevia.parent.ActivityProfile;
import com.zenvevia.parent.Holder.HoldMenuMain;
import com.zenvevia.views.BorderOne;
import com.zenvevia.views.CustomTextView;

import java.util.List;

public class AdapterMenuRightMain extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int TypeHeader = 0;
    public static final int TypeMenu = 1;
    public static final int TypeBorder = 2;

    /**
     * Counter for the menu ids below. Static fields initialise in source order, so each id takes
     * the next value from 0: Videos is 0, Audios 1, and LogOut 11.
     */
    private static int item;

    public static final int Videos = item++;
    public static final int Audios = item++;
    public static final int Articles = item++;
    public static final int Favorites = item++;
    public static final int QUESTIONS = item++;
    public static final int Contact = item++;
    public static final int Setting = item++;
    public static final int SupportAndAbout = item++;
    public static final int ManageChild = item++;
    public static final int BuySubscriber = item++;
    public static final int ShareAppLink = item++;
    public static final int LogOut = item++;

    /**
     * Layout for menu rows only; the header always uses drawer_main_header.
     */
    int layoutResId;
    /**
     * Null entries become divider rows; the entry at index 0 is never read, because that position
     * is always the header.
     */
    List<HoldMenuMain> products;
    Context context;
    MenuRightInterface menuInterface;

    public AdapterMenuRightMain(Context context, List<HoldMenuMain> products, int layoutResId, MenuRightInterface menuInterface) {
        this.products = products;
        this.context = context;
        this.layoutResId = layoutResId;
        this.menuInterface = menuInterface;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public List<HoldMenuMain> getProducts() {
        return products;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is checked first, so it is the header whatever its list entry holds. For
        // example, [x, item, null, item] gives header, menu, border, menu.
        if (position == 0)
            return TypeHeader;
        else if (products.get(position) == null)
            return TypeBorder;
        else
            return TypeMenu;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TypeMenu:
                ViewHolder viewHolder = (ViewHolder) holder;
                final HoldMenuMain menu = products.get(position);
                // menu.drawable is a drawable resource id resolved through the adapter's context.
                viewHolder.imgIcon.setImageDrawable(ContextCompat.getDrawable(context, menu.drawable));
                viewHolder.ctxtMainMenuTitle.setText(menu.title);
                // The listener gets the entry's id, not its row position, so the header and
                // divider rows do not change what a tap reports.
                viewHolder.layoutRootRightMenu.setOnClickListener(v -> menuInterface.itemClicked(menu.id));
                break;
            case TypeHeader:
                ViewHolderHeader header = (ViewHolderHeader) holder;
                // The user is read on every header bind, so a rebind shows the current login
                // state.
                HoldUser user = UserHelper.getUser();
                if (user != null){
                    // Shows the name and family joined by a space.
                    header.txtLogin.setText(user.name + " " + user.family);
                    header.layoutUserhead.setOnClickListener(v -> {
                        Intent intent = new Intent(ApplicationLoader.applicationContext, ActivityProfile.class);
                        // The application context is not an Activity, so starting an activity from
                        // it needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationLoader.applicationContext.startActivity(intent);
                    });
                }else
                {
                    header.txtLogin.setText(context.getResources().getString(R.string.loginRegister));
                    header.layoutUserhead.setOnClickListener(v -> {
                        Intent intent = new Intent(ApplicationLoader.applicationContext, ActivityAccountLoginRegisterCode.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Passes ActivityAccountLoginRegisterCode.login under the "type" key to
                        // the opened screen.
                        intent.putExtra("type", ActivityAccountLoginRegisterCode.login);
                        ApplicationLoader.applicationContext.startActivity(intent);
                    });
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A divider row is a BorderOne built in code, with no layout inflated.
        if (viewType == TypeBorder)
            return new ViewHolderBorder((new BorderOne(context)));

        else if (viewType == TypeHeader) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_main_header, parent, false);
            return new ViewHolderHeader(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            return new ViewHolder(view);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgIcMenuMain)
        ImageView imgIcon;
        @BindView(R.id.ctxtMainMenuTitle)
        CustomTextView ctxtMainMenuTitle;
        @BindView(R.id.layoutRootRightMenu)
        ViewGroup layoutRootRightMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces only the list reference; the adapter must be notified before the rows change.
     */
    public void setProducts(List<HoldMenuMain> products) {
        this.products = products;
    }

    public static class ViewHolderBorder extends RecyclerView.ViewHolder {
        public ViewHolderBorder(View itemView) {
            super(itemView);
        }
    }

    public static class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.txtLogin)
        CustomTextView txtLogin;
        @BindView(R.id.ctxtLogout)
        CustomTextView ctxtLogout;
        @BindView(R.id.layoutUserhead)
        ViewGroup layoutUserhead;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * itemClicked receives the id of the tapped menu entry.
     */
    public interface MenuRightInterface {
        void itemClicked(int id);

        void loginClicked();
    }

}
