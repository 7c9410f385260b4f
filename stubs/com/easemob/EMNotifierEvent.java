// Stand-in for the EaseMob chat SDK 2.x (not served by any registry): a chat event (the app receives it
// on the EventBus tag "hx_new_msg"); EMChatManager posts one for each message received, with the message.
package com.easemob;

public class EMNotifierEvent {
    public enum Event { EventNewMessage }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
