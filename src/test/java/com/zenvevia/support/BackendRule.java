package com.zenvevia.support;

import org.junit.rules.ExternalResource;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import stubserver.BackendServer;

/**
 * Starts the backend stand-in (stubs/server, stubserver.BackendServer) once per JVM, on
 * 127.0.0.1:443 (system properties stub.port, stub.keystore, stub.seed may change that), and
 * leaves it running until the JVM ends. Use as {@code @ClassRule} or {@code @Rule}:
 *
 * <pre>
 * &#64;ClassRule public static final BackendRule backend = new BackendRule();
 * String code = backend.lastCode("09120000009");
 * backend.markPaid(backend.lastPayId("09120000001"));
 * </pre>
 *
 * Robolectric loads test classes in one class loader per sandbox, so a static field here would
 * not be one per JVM. The running server is registered in the JVM's MBean server instead, and the
 * calls below reach it there (they are BackendServerMBean's methods of the same names).
 */
public class BackendRule extends ExternalResource {

    public static final String NAME = "stubserver:type=BackendServer";

    @Override
    protected void before() {
        call(null, null);
    }

    /** The last verification code requestCode made for the mobile, or null. */
    public String lastCode(String mobile) {
        return (String) call("lastCode", mobile);
    }

    /** The last SMS text for the mobile (a code or a password), or null. */
    public String lastSms(String mobile) {
        return (String) call("lastSms", mobile);
    }

    /** The pay_id of the user's latest payment, or null. */
    public String lastPayId(String mobile) {
        return (String) call("lastPayId", mobile);
    }

    /** Marks the payment paid and adds its days to the user's subscription. */
    public boolean markPaid(String payId) {
        return (Boolean) call("markPaid", payId);
    }

    /** Makes the server publish another app version; put 24, 1 (the seed's) back afterwards. */
    public void setVersion(int version, int workNoUpdate) {
        call("setVersion", new Object[]{version, workNoUpdate}, "int", "int");
    }

    /** The next request to the API route (as "parent/help") gets this error code; "500" fails it in HTTP. */
    public void failNext(String route, String error) {
        call("failNext", new Object[]{route, error}, String.class.getName(), String.class.getName());
    }

    /**
     * Started from a daemon thread: the JDK server's dispatcher thread takes its daemon flag from
     * the thread that starts it, so the server does not keep the test JVM alive.
     */
    private static BackendServer startDaemon() throws Exception {
        BackendServer[] started = new BackendServer[1];
        Exception[] failed = new Exception[1];
        Thread starter = new Thread(() -> {
            try {
                started[0] = BackendServer.start();
            } catch (Exception e) {
                failed[0] = e;
            }
        }, "stub-backend-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failed[0] != null)
            throw failed[0];
        return started[0];
    }

    private static Object call(String operation, String arg) {
        return call(operation, new Object[]{arg}, String.class.getName());
    }

    private static Object call(String operation, Object[] args, String... types) {
        MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
        try {
            ObjectName name = new ObjectName(NAME);
            synchronized (beans) {
                if (!beans.isRegistered(name))
                    beans.registerMBean(startDaemon(), name);
            }
            if (operation == null)
                return null;
            return beans.invoke(name, operation, args, types);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
    }
}
