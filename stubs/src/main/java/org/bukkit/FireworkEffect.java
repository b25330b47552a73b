// Stand-in of Bukkit's FireworkEffect and its builder.
package org.bukkit;

public final class FireworkEffect {
    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    private final Type type;
    private final Color color;
    private final Color fade;

    private FireworkEffect(Type type, Color color, Color fade) {
        this.type = type;
        this.color = color;
        this.fade = fade;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return type + " " + color + " fading to " + fade;
    }

    public static final class Builder {
        private Type type = Type.BALL;
        private Color color;
        private Color fade;

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Each call replaces the one colour kept; Bukkit's builder adds every colour given to a
         * list.
         */
        public Builder withColor(Color color) {
            this.color = color;
            return this;
        }

        public Builder withFade(Color fade) {
            this.fade = fade;
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(type, color, fade);
        }
    }
}
