// Library part moved out of src/main/java/app/anim/parse/BannerAdManager.java: the 5-argument constructor, visit (tree visitor), the Crashlytics builders buildSessionEvent/buildExceptionInfo/buildStackFrame and sendEvent (datatransport), with the imports only they use; the implements entries Transport and EntryVisitor were dropped.
import backend.scheduling.DefaultScheduler;
import builders.TransportContextBuilder;
import clock.Clock;
import index.EntryIndex;
import index.EntryVisitor;
import index.IndexEntry;
import keys.Key;
import markers.CrashMarkerDir;
import runtime.EncodedPayload;
import runtime.EventRuntime;
import runtime.InternalEvent;
import runtime.RuntimeApi;
import runtime.TransportContext;
import transport.Encoding;
import transport.Event;
import transport.Priority;
import transport.ScheduleCallback;
import transport.Transformer;
import transport.Transport;
import util.FileUtils;
import values.ValueSource;
import com.applovin.impl.bt;

import crash.AppInfo;
import crash.CauseInfo;
import crash.DeviceInfo;
import crash.ExceptionInfo;
import crash.FrameList;
import crash.LogInfo;
import crash.SessionEvent;
import crash.StackFrame;

import java.util.HashMap;
import java.util.List;


    /**
     * The five slots have no fixed meaning: each method below casts them to its own types, so an
     * instance must be filled for the one method it will serve.
     */
    public BannerAdManager(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Adds an IndexEntry to the list in second only when the index in first has no entry for key;
     * the entry's key is third with key appended and its value comes from fourth, and the result
     * is always null.
     */
    @Override
    public final Object visit(Key key, Object value, Object previous) {
        if (((EntryIndex) first).get(key) == null) {
            ((List) second).add(new IndexEntry(((Key) third).append(key), ((ValueSource) fourth).valueFor(key)));
        }
        return null;
    }

    /**
     * Gathers every missing required field into one message before failing, e.g. null first and
     * third throw "Missing required properties: timestamp app"; fifth (the log) may be null.
     */
    public final SessionEvent buildSessionEvent() {
        String missing;
        if ((Long) first == null) {
            missing = " timestamp";
        } else {
            missing = "";
        }
        if ((String) second == null) {
            missing = missing.concat(" type");
        }
        if ((AppInfo) third == null) {
            missing = FileUtils.concat(missing, " app");
        }
        if ((DeviceInfo) fourth == null) {
            missing = FileUtils.concat(missing, " device");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new SessionEvent((Long) first, (String) second, (AppInfo) third, (DeviceInfo) fourth, (LogInfo) fifth);
    }

    /**
     * Type, frames and overflowCount are required here; second and the cause in fourth may be
     * null.
     */
    public final ExceptionInfo buildExceptionInfo() {
        String missing;
        if ((String) first == null) {
            missing = " type";
        } else {
            missing = "";
        }
        if ((FrameList) third == null) {
            missing = missing.concat(" frames");
        }
        if ((Integer) fifth == null) {
            missing = FileUtils.concat(missing, " overflowCount");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new ExceptionInfo((String) first, (String) second, (FrameList) third, (CauseInfo) fourth, (Integer) fifth);
    }

    /**
     * Pc, symbol, offset and importance are required; e.g. null fourth and fifth give " offset
     * importance". The string in third may be null.
     */
    public final StackFrame buildStackFrame() {
        String missing;
        if ((Long) first == null) {
            missing = " pc";
        } else {
            missing = "";
        }
        if ((String) second == null) {
            missing = missing.concat(" symbol");
        }
        if ((Long) fourth == null) {
            missing = FileUtils.concat(missing, " offset");
        }
        if ((Integer) fifth == null) {
            missing = FileUtils.concat(missing, " importance");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new StackFrame((Long) first, (String) second, (String) third, (Long) fourth, (Integer) fifth);
    }

    /**
     * The slots are copied into a fresh instance in a different order: here third holds the
     * encoding and fifth the runtime, while the request keeps the event in third and the encoding
     * in fifth. Each required value is checked and throws NullPointerException naming it before
     * any event is built.
     */
    public final void sendEvent(Event event, ScheduleCallback callback) {

        RuntimeApi factory = (RuntimeApi) this.fifth;
        BannerAdManager request = new BannerAdManager();
        TransportContext transportContext = (TransportContext) this.first;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        request.first = transportContext;
        request.third = event;
        String transportName = (String) this.second;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        request.second = transportName;
        Transformer transform = (Transformer) this.fourth;
        if (transform == null) {
            throw new NullPointerException("Null transformer");
        }
        request.fourth = transform;
        Encoding encoding = (Encoding) this.third;
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        request.fifth = encoding;

        String str = "";
        if ((Encoding) request.fifth == null) {
            str = FileUtils.concat("", " encoding");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }

        TransportContext requestContext = (TransportContext) request.first;
        String requestName = (String) request.second;
        Event requestEvent = (Event) request.third;
        Transformer requestTransform = (Transformer) request.fourth;
        Encoding requestEncoding = (Encoding) request.fifth;

        EventRuntime runtime = (EventRuntime) factory;

        Priority priority = requestEvent.priority;
        // The outgoing context keeps this context's backend name and extras but takes its priority
        // from the event, so one transport can send events of differing priority.
        TransportContextBuilder builder = TransportContext.builder();
        builder.setBackendName(requestContext.backendName);
        builder.setPriority(priority);
        builder.extras = requestContext.extras;
        TransportContext transportContext1 = builder.build();
        CrashMarkerDir eventBuilder = new CrashMarkerDir(4);
        eventBuilder.metadata = new HashMap<>();
        // Both timestamps are read from the runtime's clocks at send time, not taken from the
        // event.
        eventBuilder.eventMillis = ((Clock) runtime.eventClock).getTime();
        eventBuilder.uptimeMillis = ((Clock) runtime.uptimeClock).getTime();
        if (requestName == null) {
            throw new NullPointerException("Null transportName");
        }
        eventBuilder.transportName = requestName;
        // The transformer must return a byte array, or the cast throws ClassCastException before
        // anything is scheduled.
        byte[] payload = (byte[]) requestTransform.apply(requestEvent.payload);
        eventBuilder.setEncodedPayload(new EncodedPayload(requestEncoding, payload));
        eventBuilder.code = null;
        InternalEvent internalEvent = eventBuilder.build();
        DefaultScheduler workInitiator = (DefaultScheduler) runtime.scheduler;

        // The built event, the new context and the caller's callback go to the scheduler's
        // executor; when the work runs depends on that executor.
        bt servicee = new bt(workInitiator, transportContext1, callback, internalEvent, 8);
        workInitiator.executor.execute(servicee);
    }
