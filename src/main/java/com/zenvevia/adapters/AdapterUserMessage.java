/*
 * Lists user messages in a RecyclerView, each row showing a title, a snippet, a converted date and
 * a fixed message icon. Unlike the ButterKnife adapters, it finds its views with findViewById in
 * the holder constructor. The RecyclerListner passed to the constructor receives the UserMessage
 * when a row's root is tapped. Since it is set only there, it must be non-null for taps to be
 * handled.
 */
package com.zenvevia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.R;
import com.zenvevia.helper.CalendarTool;
import com.zenvevia.parent.models.UserMessage;
import com.zenvevia.views.CustomTextView;

import java.util.ArrayList;

public class AdapterUserMessage extends RecyclerView.Adapter<AdapterUserMessage.MyViewHolder> {
    /**
     * This is the list passed in, kept by reference, and both getItemCount and onBindViewHolder
     * read it.
     */
    ArrayList<UserMessage> messageList;
    RecyclerListner messageListener;
    public AdapterUserMessage(Context context, ArrayList<UserMessage> messageList, RecyclerListner messageListener) {
        this.messageList = messageList;
        this.messageListener = messageListener;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        UserMessage message = messageList.get(position);
        // The message title goes to messageText, and its snippet goes to snippetText.
        myViewHolder.messageText.setText(message.title);
        myViewHolder.snippetText.setText(message.snippet);
        // created_at goes through the same CalendarTool conversion that AdapterPayedUser uses for
        // its payment dates.
        myViewHolder.dateText.setText(CalendarTool.iranianDateFromCreated_at(message.created_at));
        // The same drawable is set on every bind, so every row shows one icon whatever the
        // message.
        myViewHolder.iconImage.setImageResource(R.drawable.ic_message_black_24dp);
        // A tap sends only the message and not its position.
        myViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageListener.messageClicked(message);
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_messages, viewGroup, false);

        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CustomTextView messageText, dateText, snippetText;
        ImageView iconImage;
        ViewGroup rootLayout;
        /**
         * Plain findViewById. A missing id leaves the field null, and a different view
         * type throws ClassCastException.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.ctxtDate);
            snippetText = itemView.findViewById(R.id.ctxtSnippet);
            messageText = itemView.findViewById(R.id.ctxtMessage);
            iconImage = itemView.findViewById(R.id.imgMain);
            rootLayout = itemView.findViewById(R.id.layoutRoot);
        }
    }
    /**
     * messageClicked is the callback this adapter invokes, while deleteClicedk takes a position as
     * well as the message.
     */
    public interface RecyclerListner{
        void messageClicked(UserMessage message);
        void deleteClicedk(int position , UserMessage message);
    }
}
