/**
 * On a background thread, runs command 11 with the profile name, or an empty string when the
 * profile has none. On any exception, it flags the owner's requestFailed and sets game state 0.
 */
final class InitThread extends Thread {

    private final Game owner;

    InitThread(Game owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            String arg = "";
            if (Game.profile.hasName) {
                arg = Game.profile.name;
            }
            Commands.execute(11, arg);
        } catch (Exception e) {
            this.owner.requestFailed = true;
            Game.setState(0);
        }
    }
}
