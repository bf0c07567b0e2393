/*
 * Mutable event pairing an int position with a boolean flag, both settable. The no-argument
 * constructor leaves position at 0 and the flag false, so an instance built that way needs both
 * setters called before use.
 */
package com.selderia.meilian.event;

public class EventSpeakPageChanege {
    private int position;
    private boolean bShowChinese;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isbShowChinese() {
        return bShowChinese;
    }

    public void setbShowChinese(boolean bShowChinese) {
        this.bShowChinese = bShowChinese;
    }

    public EventSpeakPageChanege(int position, boolean bShowChinese) {
        this.position = position;
        this.bShowChinese = bShowChinese;
    }

    public EventSpeakPageChanege() {
    }
}
