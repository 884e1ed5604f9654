package com.zenletro.shoppingguide.model;

import java.io.Serializable;

/**
 * One rush-buy round: its key and the time shown for it.
 */
public class RushBuyRoundBean implements Serializable {
    private String round = "";
    private String round_show = "";

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getRound_show() {
        return round_show;
    }

    public void setRound_show(String round_show) {
        this.round_show = round_show;
    }
}
