package cn.org.lorlario.lorlario;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** 网关请求队列：最多同时运行 MAX_CONNECTIONS 个 HttpConnection，每个在自己的工作线程上。 */
public class ConnectionManager {

    private static final int MAX_CONNECTIONS = 5;
    private static final ConnectionManager instance = new ConnectionManager();

    private final LinkedList<Runnable> queue = new LinkedList<>();
    private final List<Runnable> active = new ArrayList<>();

    public static ConnectionManager getInstance() {
        return instance;
    }

    public synchronized void push(Runnable connection) {
        queue.add(connection);
        startNext();
    }

    public synchronized void didComplete(Runnable connection) {
        active.remove(connection);
        startNext();
    }

    private void startNext() {
        while (!queue.isEmpty() && active.size() < MAX_CONNECTIONS) {
            Runnable next = queue.removeFirst();
            active.add(next);
            new Thread(next, "HttpConnection").start();
        }
    }
}
