// Library part moved out of src/main/java/app/bridge/MultiTargetAdapter.java: b(), e(), allocateNextId, getSupportedFeatures, h(), i(Uri), m(), n(), the EngagementSignals and WebMessageListener callbacks, p(), q(), readFully, skip and the (TextView) constructor, with the imports only they use; the implements entries j1_2, n3, k.m_2, x_2, y_2, w0.q_2, e1.k_2, WebMessageListenerBoundaryInterface, o4.e0_2, r4.k_2, s5.t_2 were dropped.
import android.content.ContentResolver;
import android.os.RemoteException;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.WorkDatabase;
import e1.a1_2;
import e1.i0_2;
import e1.x1_2;
import e1.y1_2;
import e1.y_2;

import h.p0_2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.util.Iterator;
import java.util.WeakHashMap;
import l.j1_2;
import l.n3;

import o4.e0_2;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

import p.x_2;

import s5.t_2;


    
    /**
     * Combines two bytes from m() in big-endian order; Java evaluates the left m() first, so the
     * first byte read is the high one (bytes 0x12 then 0x34 give 0x1234, which is 4660), and end
     * of stream in either read throws through m().
     */
    @Override
    public int b() throws IOException {
        return m() << 8 | m();
    }
    
    /**
     * Does nothing but return the insets unchanged when d1.b_2.a reports that the layout's stored
     * insets p match the new ones; otherwise it stores them, updates q and the drawing flag, and
     * requests a new layout.
     */
    @Override
    public y1_2 e(final View view, final y1_2 windowInsetsCompat) {
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
        if (!d1.b_2.a(coordinatorLayout.p, windowInsetsCompat)) {
            coordinatorLayout.p = windowInsetsCompat;
            boolean hasTopInset = windowInsetsCompat.d() > 0;
            coordinatorLayout.q = hasTopInset;
            boolean willNotDraw = true;
            // The layout is left drawable only when d() is positive or it has a background;
            // setWillNotDraw(true) lets Android skip its onDraw otherwise.
            if ((hasTopInset || coordinatorLayout.getBackground() != null)) {
                willNotDraw = false;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            final x1_2 impl = windowInsetsCompat.a;
            if (!impl.j()) {
                for (int childCount = coordinatorLayout.getChildCount(), i = 0; i < childCount; ++i) {
                    final View child = coordinatorLayout.getChildAt(i);
                    final WeakHashMap viewProperties = a1_2.a;
                    if (i0_2.b(child)) {
                        if (((p0.e_2)child.getLayoutParams()).a != null) {
                            if (impl.j()) {
                                break;
                            }
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return windowInsetsCompat;
    }

    // Stores the incremented value for the key and returns the previous one
    public int allocateNextId(final String s) {
        final WorkDatabase workDatabase = (WorkDatabase) this.target;
        workDatabase.c();
        try {
            final Long stored = ((WorkDatabase) this.target).j().b(s);
            int current;
            // A key with no stored value counts as 0, so the first call returns 0 and stores 1.
            if (stored != null) {
                current = stored.intValue();
            }
            else {
                current = 0;
            }
            int next = current;
            // Wraps instead of overflowing: a stored value of 2147483647 is returned as is, and 0
            // is stored for the next call; a stored 5 returns 5 and stores 6.
            if (next != Integer.MAX_VALUE) {
                next += 1;
            }
            else {
                next = 0;
            }
            ((WorkDatabase)this.target).j().e(new c3.d_2(s, next));
            ((WorkDatabase)this.target).h();
            return current;
        }
        finally {
            ((WorkDatabase) this.target).f();
        }
    }
    
    @Override
    public String[] getSupportedFeatures() {
        return new String[] { "WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER" };
    }
    
    @Override
    public boolean h(final Object o) {
        return ((v0.h_2)o).c;
    }
    
    @Override
    public com.bumptech.glide.load.data.e_2 i(final Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver)this.target, uri, 0);
    }
    
    /**
     * Returns one byte as 0 to 255; the -1 end-of-stream marker becomes an r4.j_2 exception, so
     * callers such as b() never see -1.
     */
    @Override
    public short m() throws IOException {
        final int read = ((InputStream)this.target).read();
        if (read != -1) {
            return (short)read;
        }
        throw new r4.j_2();
    }
    
    /**
     * Returns true only when the view has a listener C, the toolbar's K listener is set, and that
     * listener's target handles the item through onMenuItemSelected with feature id 0; every other
     * path returns false.
     */
    @Override
    public boolean n(final k.o_2 menu, final MenuItem menuItem) {
        final l.o_2 listener = ((ActionMenuView)this.target).C;
        boolean handled = false;
        if (listener != null) {
            final ab.d_2 toolbarListener = (ab.d_2) listener;
            final Iterator iterator = ((Toolbar) toolbarListener.c).I.b.iterator();
            if (iterator.hasNext()) {
                a6.a_2.x(iterator.next());
                throw null;
            }
            final n3 toolbarClickListener = ((Toolbar) toolbarListener.c).K;
            if (toolbarClickListener != null && ((p0_2) ((MultiTargetAdapter) toolbarClickListener).target).c.onMenuItemSelected(0, menuItem)) {
                handled = true;
            }
        }
        return handled;
    }
    
    /**
     * A RemoteException is only logged, so the caller gets no signal that the remote callback
     * failed; the two callbacks below handle it the same way.
     */
    @Override
    public void onGreatestScrollPercentageIncreased(final int n, final Bundle bundle) {
        try {
            ((a.h_2)this.target).onGreatestScrollPercentageIncreased(n, bundle);
        }
        catch (RemoteException ex) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction");
        }
    }
    
    /**
     * Each port handler is wrapped in an x3.c_2, and the message is built in one of two ways,
     * chosen by t2.o_2.a.b().
     */
    @Override
    public void onPostMessage(final WebView webView, final InvocationHandler invocationHandler, final Uri uri, final boolean b, final InvocationHandler invocationHandler2) {
        final WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) eh.a_2.b(WebMessageBoundaryInterface.class, invocationHandler);
        final InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        final x3.c_2[] portWrappers = new x3.c_2[ports.length];
        for (int i = 0; i < ports.length; ++i) {
            portWrappers[i] = new x3.c_2(ports[i]);
        }
        s2.c_2 message;
        if (t2.o_2.a.b()) {
            final WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) eh.a_2.b(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            final int type = webMessagePayloadBoundaryInterface.getType();
            // Payload type 0 is read as a string and type 1 as an array buffer; any other type
            // leaves message null, and the target is then not called at all.
            if (type != 0) {
                if (type != 1) {
                    message = null;
                }
                else {
                    message = new s2.c_2(webMessagePayloadBoundaryInterface.getAsArrayBuffer());
                }
            }
            else {
                message = new s2.c_2(webMessagePayloadBoundaryInterface.getAsString());
            }
        }
        else {
            // When t2.o_2.a.b() is false, the payload is not inspected and the message is built
            // from getData().
            message = new s2.c_2(webMessageBoundaryInterface.getData());
        }
        if (message != null) {
            final JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) eh.a_2.b(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            // getOrCreatePeer is given a factory that builds a t2.i_2 around the reply proxy, and
            // the result is cast to t2.j_2 before it is handed to the target together with the
            // message.
            final t2.j_2 replyProxy = (t2.j_2)jsReplyProxyBoundaryInterface.getOrCreatePeer(new t2.i_2(jsReplyProxyBoundaryInterface, 0));
            ((s2.d_2)this.target).onPostMessage(webView, message, uri, b, replyProxy);
        }
    }
    
    @Override
    public void onSessionEnded(final boolean b, final Bundle bundle) {
        try {
            ((a.h_2)this.target).onSessionEnded(b, bundle);
        }
        catch (RemoteException ex) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction");
        }
    }
    
    @Override
    public void onVerticalScrollEvent(final boolean b, final Bundle bundle) {
        try {
            ((a.h_2)this.target).onVerticalScrollEvent(b, bundle);
        }
        catch (RemoteException ex) {
            Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction");
        }
    }
    
    @Override
    public void p(final k.o_2 menu) {
        // Forwards to the view's x callback, and does nothing when none is set.
        final k.m_2 x = ((ActionMenuView)this.target).x;
        if (x != null) {
            x.p(menu);
        }
    }
    
    @Override
    public int q(final Object o) {
        return ((v0.h_2)o).b;
    }
    
    /**
     * Keeps reading until n bytes have been stored from index 0 or the stream ends, and returns
     * how many bytes were read; a short stream gives a short count (n=10 with 4 bytes left returns
     * 4).
     */
    public int readFully(final int n, final byte[] array) throws IOException {
        int i = 0;
        int read = 0;
        for (; i < n; i += read) {
            read = ((InputStream)this.target).read(array, i, n - i);
            if (read == -1) {
                break;
            }
        }
        // The exception is thrown only when the stream ended before any byte was read; n=0 skips
        // the loop with read still 0, so it returns 0 without touching the stream.
        if (i != 0 || read != -1) {
            return i;
        }
        throw new r4.j_2();
    }
    
    /**
     * Negative counts skip nothing and return 0.
     */
    @Override
    public long skip(final long i) throws IOException {
        if (i < 0L) {
            return 0L;
        }
        long n;
        long skip;
        for (n = i; n > 0L; n -= skip) {
            skip = ((InputStream)this.target).skip(n);
            // InputStream.skip may return 0 before the end of the stream, so one byte is read to
            // tell the two cases apart: -1 stops the loop, and otherwise that byte counts as one
            // skipped.
            if (skip <= 0L) {
                if (((InputStream)this.target).read() == -1) {
                    break;
                }
                skip = 1L;
            }
        }
        // Returns the number of bytes actually skipped: asking for 100 with 30 left returns 30.
        return i - n;
    }
    
    public MultiTargetAdapter(final TextView textView) {
        this.kind = 11;
        // The null check runs before the wrapper is built, so a null view fails here with this
        // message rather than later inside n1.i_2.
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.target = new n1.i_2(textView);
    }
