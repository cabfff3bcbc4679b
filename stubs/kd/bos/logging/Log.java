// Stand-in for the platform's log: writes to standard error.
package kd.bos.logging;

public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void error(Object message) {
        System.err.println("ERROR " + name + " " + message);
    }

    public void error(String message, Throwable t) {
        System.err.println("ERROR " + name + " " + message);
        t.printStackTrace();
    }
}
