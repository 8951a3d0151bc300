/*
 * Static helpers that read or change a StandInServer's in-memory state directly, without HTTP, so
 * tests can set up cases and inspect what the app sent.
 */
package server;

/** Test-side access to the stand-in's state: a pupil's stamina, power cards, mistakes and level progress, a homework's match time, the query strings it was sent, a cartoon package cut short. */
public class ServerState {

    public static void setStamina(StandInServer s, String studentId, int manual, int powerCards) {
        // Locks the server object, the same monitor its request handling and hooks take, so a
        // change never interleaves with a request being served.
        synchronized (s) {
            StandInServer.User u = s.users.get(studentId);
            u.manual = manual;
            u.powerCards = powerCards;
        }
    }

    public static int powerCards(StandInServer s, String studentId) {
        synchronized (s) {
            return s.users.get(studentId).powerCards;
        }
    }

    public static void setWrongs(StandInServer s, String studentId, int count, int wiped) {
        synchronized (s) {
            StandInServer.User u = s.users.get(studentId);
            while (u.wrongs.size() > count) u.wrongs.remove(u.wrongs.size() - 1);
            u.wipedTotal = wiped;
        }
    }

    public static void setLevelProgress(StandInServer s, String studentId, String levelId, String state, int rate, long spend) {
        synchronized (s) {
            // prog recomputes the medal from rate and state and replaces any earlier entry for the
            // level.
            StandInServer.prog(s.users.get(studentId), levelId, state, rate, spend);
        }
    }

    public static void setMatchTime(StandInServer s, String homeworkId, int seconds) {
        synchronized (s) {
            s.homework(homeworkId).matchTime = seconds;
        }
    }

    public static void cutEpisode(StandInServer s, String cartoonId) {
        synchronized (s) {
            s.cutEpisodes.add(cartoonId);
        }
    }

    public static String queries(StandInServer s) {
        synchronized (s) {
            // The whole list as one string, such as "[a, b]", for contains checks.
            return String.valueOf(s.queries);
        }
    }
}
