/*
 * Drives the messaging screens through AppRunner under Robolectric. It covers starting a
 * conversation from an ad's detail screen, the inbox in the drawer, reading and sending inside a
 * conversation, and deleting one from the inbox or from inside it. Most tests register a fresh
 * user through freshUser, so the inbox starts empty. They seed conversations with
 * startConversation, which posts the first message and reads back the newest id. Outcomes are
 * checked on screen and also by querying StandIn with the user's token.
 */
package com.obroria.clasipar.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.StandIn;
import com.obroria.clasipar.ui.activities.createConversation.CreateConversationActivity;
import com.obroria.clasipar.ui.activities.detailAd.DetailAdActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.message.ConversationActivity;
import com.obroria.clasipar.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Messages: start a conversation from an ad, the inbox, a conversation, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    private static final String AMAROK = "Volkswagen Amarok 2019 4x4"; // ad 4, Carlos's

    @Test
    public void startsAConversationFromAnAdDetail() throws Exception {
        String[] user = freshUser();
        MainActivity main = AppRunner.launchToHome(user[0], user[1]);
        AppRunner.searchView(main).setQuery("amarok", true);
        Activity search = AppRunner.follow(main);
        AppRunner.tapText(search, AMAROK);
        Activity detail = AppRunner.follow(search);
        // The detail screen loads its ad asynchronously. Waiting for a phrase from the loaded ad
        // ensures the chat button acts on real data.
        AppRunner.waitUntil(() -> AppRunner.texts(detail).contains("Full equipo"));

        detail.findViewById(R.id.btn_chat).performClick();
        Activity create = AppRunner.follow(detail);
        // The new-conversation screen fills in the receiver's name once it has loaded.
        AppRunner.waitUntil(() -> AppRunner.texts(create).contains("Carlos Giménez"));
        EditText text = (EditText) create.findViewById(R.id.editTextMessage);
        View send = create.findViewById(R.id.btnSendMessage);
        // Send stays disabled while the message field is empty.
        assertFalse(send.isEnabled());
        text.setText("Hola, ¿sigue disponible?");
        send.performClick();
        // A successful send closes the screen, and finishing is the cue to query StandIn.
        AppRunner.waitUntil(create::isFinishing);

        // The fresh user has just this one conversation, so entry 0 on page 1 is it.
        JsonObject row = StandIn.call("GET", "conversations/list/page/1", user[2], null).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Carlos Giménez", row.getAsJsonObject("user").get("names").getAsString());
        assertEquals("Hola, ¿sigue disponible?", row.get("message").getAsString());
        // The conversation's own record carries the ad title, which ties it to ad 4.
        assertEquals(AMAROK, StandIn.call("GET", "conversations/" + row.get("id").getAsString(), user[2], null).get("title").getAsString());
    }

    @Test
    public void chatButtonAsksAGuestToSignIn() throws Exception {
        MainActivity main = AppRunner.launchToHome(null, null);
        Activity detail = openAd(main, 4, AMAROK);
        detail.findViewById(R.id.btn_chat).performClick();
        // A guest gets a snackbar instead of a new screen.
        assertEquals(detail.getString(R.string.login_to_send_email), AppRunner.snackbar(detail));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void chatButtonRefusesTheUsersOwnAdAndAFailedStartStaysOpen() throws Exception {
        MainActivity main = AppRunner.launchToHome("ana@example.com", "secreto1");
        Activity detail = openAd(main, 1, "Toyota Corolla 2015 impecable");
        detail.findViewById(R.id.btn_chat).performClick();
        // The test treats ad 1 as the signed-in user's own ad, so chatting about it is refused in
        // the same way.
        assertEquals(detail.getString(R.string.not_send_email_same_user), AppRunner.snackbar(detail));
        assertNull(shadowOf(detail).getNextStartedActivity());

        // an ad that is gone by the time the first message goes out
        Activity create = AppRunner.start(new Intent(main, CreateConversationActivity.class)
                .putExtra(CreateConversationActivity.USER_ID_EXTRA, "3")
                .putExtra(CreateConversationActivity.AD_ID_EXTRA, "999"));
        // The receiver is resolved from USER_ID_EXTRA alone, so the name loads even though ad 999
        // does not exist.
        AppRunner.waitUntil(() -> AppRunner.texts(create).contains("Carlos Giménez"));
        ((EditText) create.findViewById(R.id.editTextMessage)).setText("Hola");
        create.findViewById(R.id.btnSendMessage).performClick();
        AppRunner.waitUntil(() -> AppRunner.snackbar(create) != null);
        // StandIn's not-found message reaches the snackbar unchanged, and the screen stays open
        // for another try.
        assertEquals("The ad was not found.", AppRunner.snackbar(create));
        assertFalse(create.isFinishing());
    }

    @Test
    public void inboxShowsEachConversationWithTheOtherUserTheLastMessageAndItsDate() throws Exception {
        String[] user = freshUser();
        String id = startConversation(user[2], 4, "Hola");
        // A second message makes this conversation's last message differ from its first, so the
        // inbox must show the latest one.
        StandIn.call("PUT", "conversations", user[2], "{\"conversation_id\":" + id + ",\"message\":\"¿Acepta permuta?\"}");
        startConversation(user[2], 5, "¿Tiene título?");
        MainActivity main = AppRunner.launchToHome(user[0], user[1]);
        // Two rows are expected: the later conversation, about ad 5, at index 0, and the one about
        // ad 4 at index 1.
        RecyclerView list = openInbox(main, 2);

        String shown = AppRunner.texts(list);
        // Index 1 of StandIn's list matches row 1 on screen, the conversation about ad 4.
        String timestamp = StandIn.call("GET", "conversations/list/page/1", user[2], null).getAsJsonArray("list")
                .get(1).getAsJsonObject().get("timestamp").getAsString();
        // The expected date is built from StandIn's own timestamp through the same
        // DateUtils.parseDate. This keeps the check independent of the current clock.
        String date = DateUtils.parseDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(timestamp).getTime());
        // The row's texts are exactly the date, the other user's name and the last message, each
        // followed by a newline.
        assertEquals(shown, date + "\nCarlos Giménez\n¿Acepta permuta?\n", AppRunner.texts(list.getChildAt(1)));
        assertTrue(shown, AppRunner.texts(list.getChildAt(0)).contains("¿Tiene título?"));
        // The first message, "Hola", must not appear anywhere once a later one exists.
        assertFalse(shown, shown.contains("Hola"));
    }

    @Test
    public void inboxWithoutConversationsShowsTheEmptyText() throws Exception {
        String[] user = freshUser();
        MainActivity main = AppRunner.launchToHome(user[0], user[1]);
        AppRunner.tapDrawer(main, R.id.nav_messages);
        // With no conversations, the empty text becomes visible and the list is hidden.
        AppRunner.waitUntil(() -> main.findViewById(R.id.txt_no_message) != null
                && main.findViewById(R.id.txt_no_message).getVisibility() == View.VISIBLE);
        TextView empty = (TextView) main.findViewById(R.id.txt_no_message);
        assertEquals("No tiene mensajes", empty.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.mailboxRecyclerView).getVisibility());
    }

    @Test
    public void opensAConversationAndSendsAMessage() throws Exception {
        String[] user = freshUser();
        String id = startConversation(user[2], 4, "Hola");
        MainActivity main = AppRunner.launchToHome(user[0], user[1]);
        RecyclerView inbox = openInbox(main, 1);
        inbox.getChildAt(0).performClick();
        Activity conversation = AppRunner.follow(main);
        RecyclerView messages = (RecyclerView) conversation.findViewById(R.id.messageRecyclerView);
        // The only message at first is the opener from startConversation.
        AppRunner.waitUntil(() -> messages.getChildCount() == 1);
        assertEquals("Carlos Giménez", ((ConversationActivity) conversation).getSupportActionBar().getTitle());
        assertEquals(AMAROK, ((TextView) conversation.findViewById(R.id.adsInfo)).getText().toString());
        // Each message is shown with its sender's name, here the fresh user's.
        assertTrue(AppRunner.texts(messages), AppRunner.texts(messages).contains("Rosa Duarte\nHola\n"));

        ((EditText) conversation.findViewById(R.id.msg)).setText("  ¿Cuál es el precio final?  ");
        // The padded text goes out trimmed, as the checks that follow expect.
        conversation.findViewById(R.id.send).performClick();
        // until it is answered, no other message can be typed and sent
        assertFalse(conversation.findViewById(R.id.send).isEnabled());
        assertFalse(conversation.findViewById(R.id.msg).isEnabled());
        // The second row appears once the send completes. The field is cleared by then.
        AppRunner.waitUntil(() -> messages.getChildCount() == 2);
        assertTrue(AppRunner.texts(messages.getChildAt(1)).contains("Rosa Duarte\n¿Cuál es el precio final?\n"));
        assertEquals("", ((EditText) conversation.findViewById(R.id.msg)).getText().toString());
        // StandIn stores the trimmed text as the conversation's second message.
        assertEquals("¿Cuál es el precio final?", StandIn.call("GET", "conversations/" + id, user[2], null)
                .getAsJsonArray("messages").get(1).getAsJsonObject().get("message").getAsString());
        // The field is enabled again, so a further message goes through the same path.
        assertTrue(conversation.findViewById(R.id.msg).isEnabled());
        ((EditText) conversation.findViewById(R.id.msg)).setText("¿Acepta permuta?");
        conversation.findViewById(R.id.send).performClick();
        AppRunner.waitUntil(() -> messages.getChildCount() == 3);
        assertTrue(AppRunner.texts(messages.getChildAt(2)).contains("Rosa Duarte\n¿Acepta permuta?\n"));
    }

    @Test
    public void anEmptyMessageIsNotSentAndAMissingConversationReportsIt() throws Exception {
        String[] user = freshUser();
        String id = startConversation(user[2], 4, "Hola");
        MainActivity main = AppRunner.launchToHome(user[0], user[1]);
        ConversationActivity conversation = (ConversationActivity) AppRunner.start(new Intent(main, ConversationActivity.class)
                .putExtra(ConversationActivity.ID_EXTRA, id).putExtra(ConversationActivity.RECEIVER_EXTRA, "Carlos Giménez"));
        RecyclerView messages = (RecyclerView) conversation.findViewById(R.id.messageRecyclerView);
        AppRunner.waitUntil(() -> messages.getChildCount() == 1);
        EditText msg = (EditText) conversation.findViewById(R.id.msg);
        View send = conversation.findViewById(R.id.send);
        // Send is disabled for an empty field and stays disabled for spaces only.
        assertFalse(send.isEnabled());
        msg.setText("   ");
        assertFalse(send.isEnabled());
        // The keyboard send action goes around the button, so blank and empty text must also be
        // dropped on this path.
        msg.onEditorAction(EditorInfo.IME_ACTION_SEND);
        msg.setText("");
        msg.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // a real message after them: it alone reaches the stand-in and the list, and no error shows
        msg.setText("Hola de nuevo");
        msg.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Only one message is added to the opener, both in the adapter and in StandIn.
        AppRunner.waitUntil(() -> messages.getAdapter().getItemCount() == 2);
        assertEquals(2, StandIn.call("GET", "conversations/" + id, user[2], null).getAsJsonArray("messages").size());
        // No toast was shown, so the blank attempts raised no error either.
        assertNull(ShadowToast.getTextOfLatestToast());

        // An id that no conversation has.
        Activity gone = AppRunner.start(new Intent(main, ConversationActivity.class)
                .putExtra(ConversationActivity.ID_EXTRA, "99999").putExtra(ConversationActivity.RECEIVER_EXTRA, "Nadie"));
        AppRunner.waitUntil(() -> AppRunner.snackbar(gone) != null);
        assertEquals("The conversation was not found.", AppRunner.snackbar(gone));
        // a message sent there fails, and the field and the button take the next try
        ((EditText) gone.findViewById(R.id.msg)).setText("Hola");
        gone.findViewById(R.id.send).performClick();
        // Sending into a missing conversation ends with a toast.
        AppRunner.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the failure, both controls are re-enabled, unlike the lock held while a send is
        // pending.
        assertTrue(gone.findViewById(R.id.msg).isEnabled() && gone.findViewById(R.id.send).isEnabled());
    }

    @Test
    public void deletesAConversationFromTheInboxAndFromInsideIt() throws Exception {
        String[] user = freshUser();
        startConversation(user[2], 4, "Hola");
        startConversation(user[2], 5, "¿Tiene título?");
        MainActivity main = AppRunner.launchToHome(user[0], user[1]);
        RecyclerView inbox = openInbox(main, 2);

        // long press, cancel: nothing changes; long press, OK: the row and the conversation go
        inbox.getChildAt(0).performLongClick();
        // The long press opens a confirmation that names the other user.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Desea eliminar la conversación con Carlos Giménez?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancel leaves both rows in place.
        assertEquals(2, inbox.getAdapter().getItemCount());
        inbox.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming removes row 0, the later conversation, and StandIn then lists just one.
        AppRunner.waitUntil(() -> inbox.getAdapter().getItemCount() == 1);
        assertFalse(AppRunner.texts(inbox), AppRunner.texts(inbox).contains("¿Tiene título?"));
        assertEquals(1, StandIn.call("GET", "conversations/list/page/1", user[2], null).getAsJsonArray("list").size());

        // the other one, from inside it
        AppRunner.waitUntil(() -> inbox.getChildCount() == 1);
        // The remaining row is the conversation about ad 4.
        inbox.getChildAt(0).performClick();
        ConversationActivity conversation = (ConversationActivity) AppRunner.follow(main);
        AppRunner.waitUntil(() -> AppRunner.texts(conversation.findViewById(R.id.adsInfo)).contains(AMAROK));
        // The conversation's menu offers the same delete. Confirming it closes the screen.
        conversation.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_conversation));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.waitUntil(conversation::isFinishing);
        // With none left, the list call returns a message field instead of rows.
        assertEquals("No conversations were found.", StandIn.call("GET", "conversations/list/page/1", user[2], null).get("message").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    private static Activity openAd(MainActivity main, int id, String title) {
        // Opens the ad's detail screen directly by id, skipping the search, and waits until its
        // title has loaded.
        Activity detail = AppRunner.start(new Intent(main, DetailAdActivity.class).putExtra("AD_ID", id));
        AppRunner.waitUntil(() -> AppRunner.texts(detail).contains(title));
        return detail;
    }

    /**
     * Opens the inbox from the drawer and waits until the list exists, is visible and has exactly
     * the given number of laid-out rows.
     */
    private static RecyclerView openInbox(MainActivity main, int rows) {
        AppRunner.tapDrawer(main, R.id.nav_messages);
        AppRunner.waitUntil(() -> main.findViewById(R.id.mailboxRecyclerView) != null
                && main.findViewById(R.id.mailboxRecyclerView).getVisibility() == View.VISIBLE
                && ((RecyclerView) main.findViewById(R.id.mailboxRecyclerView)).getChildCount() == rows);
        return (RecyclerView) main.findViewById(R.id.mailboxRecyclerView);
    }

    /** Registers a new user "Rosa Duarte" on the stand-in: {email, password, session token}. */
    private static String[] freshUser() throws Exception {
        String email = StandIn.newUser("clave123", "Rosa", "Duarte", null, null);
        // The password is returned alongside the email so tests can launch the app signed in as
        // this user.
        return new String[] {email, "clave123", StandIn.login(email, "clave123")};
    }

    /** Starts a conversation about the ad on the stand-in, as the app does; returns its id. */
    private static String startConversation(String token, int adId, String message) throws Exception {
        // The message is placed into the JSON body as it stands, so callers pass text without
        // quotes or backslashes.
        StandIn.call("POST", "conversations", token, "{\"ad_id\":" + adId + ",\"message\":\"" + message + "\"}");
        // Entry 0 of page 1 is taken as the conversation just started, since the list puts the
        // newest first.
        return StandIn.call("GET", "conversations/list/page/1", token, null).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }
}
