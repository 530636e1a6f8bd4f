/*
 * A chat-style screen. Opening the screen sends inb and lists each message's direction, date and
 * text. The button sends msg with the typed text, and its answer triggers a new inb so the list
 * includes the message.
 */
package com.quasarix.otoreport;

import org.json.JSONObject;

/**
 * Messenger: the "title" extra tells what to type; lists the member's messages (inb) and sends the
 * typed text (msg), after which the list is asked again to show it and the reply.
 */
public class HistoryInboxActivity extends FormActivity {
    {
        command = "msg";
        openCommand = "inb";
        hints = new String[]{"Pesan"};
        rowFields = new String[]{"arah", "tanggal", "pesan"};
    }

    @Override
    void onAnswer(String cmd, JSONObject json) {
        super.onAnswer(cmd, json);
        // Only a msg answer clears the field and asks for inb again; an inb answer stops here, so
        // the requests don't loop.
        if (cmd.equals(command)) {
            fields[0].setText("");
            send(openCommand);
        }
    }
}
