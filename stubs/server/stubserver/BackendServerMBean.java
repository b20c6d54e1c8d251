package stubserver;

/**
 * The backend stand-in's calls for tests. BackendRule registers the running server under this
 * interface in the JVM's MBean server, which every class loader of a test run shares.
 */
public interface BackendServerMBean {

    String lastCode(String mobile);

    String lastSms(String mobile);

    String lastPayId(String mobile);

    boolean markPaid(String payId);

    void setVersion(int version, int workNoUpdate);

    void failNext(String route, String error);
}
