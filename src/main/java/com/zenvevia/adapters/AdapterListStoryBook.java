/*
 * Binds story books into BookCell views built in code. A tap on a cell is reported, with its
 * position and book, to the delegate set through setListBooksDelegate.
 */
package com.zenvevia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.networking.HoldStoryBook;
import com.zenvevia.views.cells.BookCell;

import java.util.ArrayList;

public class AdapterListStoryBook extends RecyclerView.Adapter<AdapterListStoryBook.MyViewHolder> {

    ArrayList<HoldStoryBook> items ;
    Context context;
    private ListBookDelegeate listBookDelegate;

    public AdapterListStoryBook(Context context, ArrayList<HoldStoryBook> items) {
        this.context = context ;
        this.items = items ;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final HoldStoryBook item = items.get(position);

        // onCreateViewHolder only makes BookCell views, so this cast holds for every holder.
        BookCell bookCell = (BookCell) holder.itemView;
        bookCell.setHoldStoryBook(item);
        bookCell.setImage();
        bookCell.setTitle(null);

        // The delegate must be set before the first tap or the click throws. The listener is
        // replaced on every bind, so a recycled cell reports its current book.
        bookCell.setOnClickListener(view -> {
            listBookDelegate.itemSelected(position, item);
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored; all rows are the same cell type, built from the adapter's context.
        BookCell  bookCell = new BookCell(context);
        return new MyViewHolder(bookCell);
    }

    public void setListBooksDelegate (ListBookDelegeate listBookDelegate) {
        this.listBookDelegate = listBookDelegate;
    }

    public interface ListBookDelegeate{
        void itemSelected(int position ,HoldStoryBook item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
