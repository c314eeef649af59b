/*
 * Fills one row of a conversation list from a Conversation: the other user's avatar and name, the
 * message text and a formatted date. The constructor binds the views and sets the name and message
 * fonts once per holder. configureItem then runs for each item shown and only writes to the views.
 * When the item or its user is null, configureItem leaves all four views as they were.
 */
package com.obroria.clasipar.ui.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Conversation;
import com.obroria.clasipar.utils.DateUtils;
import com.obroria.clasipar.utils.recyclerview.BaseRecyclerViewHolder;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConversationViewHolder extends BaseRecyclerViewHolder<Conversation> {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.receiver)
    TextView receiver;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.date)
    TextView date;
    private View view;
    private Context context;

    public ConversationViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        // Binding must come before the setTypeface calls below, which use the bound fields.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        // Both typefaces are loaded once per holder here, not on every configureItem call.
        Typeface typeFaceBold = Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf");
        Typeface typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");

        receiver.setTypeface(typeFaceBold);
        message.setTypeface(typeFaceRegular);
    }

    @Override
    protected void configureItem(Conversation item) {

        if(item != null) {
            if(item.getUser() != null) {
                if (item.getUser().getProfilePicture() != null) {
                    // A picture value that contains "http" is loaded as it is. Any other value
                    // gets "https:" prepended, so a value beginning with "//" becomes a full https
                    // URL.
                    if (item.getUser().getProfilePicture().contains("http") || item.getUser().getProfilePicture().contains("http"))
                        Picasso.with(context).load(item.getUser().getProfilePicture()).into(avatar);
                    else
                        Picasso.with(context).load("https:".concat(item.getUser().getProfilePicture())).into(avatar);
                } else {
                    // With no picture, a bundled default drawable replaces whatever a recycled row
                    // last showed.
                    avatar.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_img_normal));
                }
                receiver.setText(item.getUser().getNames());

                message.setText(item.getMessage());
                // Timestamps are expected as "yyyy-MM-dd HH:mm:ss" and are read in the device's
                // default time zone. A missing timestamp, or one in another form, shows no date.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date auxDate = null;
                try {
                    auxDate = item.getTimestamp() != null ? sdf.parse(item.getTimestamp()) : null;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // DateUtils.parseDate receives epoch milliseconds from the parsed date. An empty
                // string clears any date a recycled row still shows.
                date.setText(auxDate != null ? DateUtils.parseDate(auxDate.getTime()) : "");
            }
        }
    }
}
