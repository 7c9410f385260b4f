// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): the body of a TXT message.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
