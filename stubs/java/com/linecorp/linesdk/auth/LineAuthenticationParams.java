// Stand-in for com.linecorp.linesdk.auth.LineAuthenticationParams from the LINE SDK for Android (LINE Login),
// which no registry serves here. Only the members and nested types this app uses.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineAuthenticationParams {

    /** How the login screen offers to add the channel's bot as a friend. */
    public enum BotPrompt {
        aggressive
    }

    private final List<Scope> scopes;
    private final BotPrompt botPrompt;

    private LineAuthenticationParams(Builder builder) {
        this.scopes = Collections.unmodifiableList(new ArrayList<>(builder.scopes));
        this.botPrompt = builder.botPrompt;
    }

    List<Scope> getScopes() {
        return scopes;
    }

    BotPrompt getBotPrompt() {
        return botPrompt;
    }

    public static class Builder {

        private List<Scope> scopes = new ArrayList<>();
        private BotPrompt botPrompt;

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes != null ? scopes : new ArrayList<Scope>();
            return this;
        }

        public Builder botPrompt(BotPrompt botPrompt) {
            this.botPrompt = botPrompt;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(this);
        }
    }
}
