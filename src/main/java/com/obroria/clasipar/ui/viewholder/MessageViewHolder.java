/*
 * Fills one chat message row from a Message: the sender's avatar, the sender's name, the message
 * text and a formatted date. The constructor binds the views and lets the message text span up to
 * 20 lines. configureItem runs for each item shown and rewrites all three text views every time.
 * It changes the avatar only when the message has a user. The item itself must not be null.
 */
package com.obroria.clasipar.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.utils.recyclerview.BaseRecyclerViewHolder;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Message;
import com.obroria.clasipar.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageViewHolder extends BaseRecyclerViewHolder<Message> {


    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.receiver)
    TextView receiver;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.date)
    TextView date;
    Context context;
    View view;

    public MessageViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        context = itemView.getContext();
        // Binding must come before the setMaxLines and setEllipsize calls, which use the bound
        // message field.
        ButterKnife.bind(this, itemView);
        message.setMaxLines(20);
        // With no ellipsize, text longer than 20 lines is cut at the line limit and gets no
        // trailing ellipsis.
        message.setEllipsize(null);
    }

    @Override
    protected void configureItem(Message item) {

        if (item.getUser() != null) {
            if (item.getUser().getProfilePicture() != null) {
                // Only a value that already contains "http:" or "https:" is loaded unchanged.
                // Anything else, such as a value starting with "//", gets "https:" put in front.
                if (item.getUser().getProfilePicture().contains("http:") || item.getUser().getProfilePicture().contains("https:"))
                    Picasso.with(context).load(item.getUser().getProfilePicture()).into(avatar);
                else
                    Picasso.with(context).load("https:" + item.getUser().getProfilePicture()).into(avatar);
            } else {
                // With no picture, the default drawable replaces whatever a recycled row last
                // showed.
                avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_img_normal));
            }
        }
        message.setText(item.getMessage());
        // A message without a user shows no name.
        receiver.setText(item.getUser() != null ? item.getUser().getNames() : "");

        // Timestamps are expected as "yyyy-MM-dd HH:mm:ss" and are read in the device's default
        // time zone. A missing timestamp, or one in another form, shows no date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date auxDate = null;
        try {
            auxDate = item.getTimestamp() != null ? sdf.parse(item.getTimestamp()) : null;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // parseDate receives epoch milliseconds from the parsed date. An empty string clears any
        // date a recycled row still shows.
        date.setText(auxDate != null ? DateUtils.parseDate(auxDate.getTime()) : "");

    }
}
