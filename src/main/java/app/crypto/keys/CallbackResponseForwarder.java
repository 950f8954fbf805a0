/*
 * Forwards some callbacks it receives as an op to an optional wu listener, wrapping the stored
 * callbackId in a fresh w3.b_2 on every call. Callbacks with empty bodies are dropped and the
 * listener never sees them. When listener is null, every callback is a no-op, so the object may be
 * built without one.
 */
package app.crypto.keys;

public final class CallbackResponseForwarder extends op {
  /**
   * Never used directly; each forwarded call gets a new w3.b_2 built from it.
   */
  public final b3.a_2 callbackId;
  public final wu listener;

  public CallbackResponseForwarder(b3.a_2 callbackId, wu listener) {
    this.callbackId = callbackId;
    this.listener = listener;
  }

  @Override
  public final void C() {
    wu listener = this.listener;
    if (listener != null) {
      listener.i2(new w3.b_2<>(this.callbackId));
    }
  }

  @Override
  public final void J() {
  }

  @Override
  public final void N(String str) {
  }

  @Override
  public final void N1(int i) {
  }

  @Override
  public final void S2(vj target, String str) {
  }

  @Override
  public final void T1(av source) {
    // Of all the forwarded callbacks, only this one sends data beyond the id: the source's e() and
    // c() values, packed into a new xu.
    wu listener = this.listener;
    if (listener != null) {
      listener.o3(new w3.b_2<>(this.callbackId), new xu(source.e(), source.c()));
    }
  }

  @Override
  public final void c() {
    wu listener = this.listener;
    if (listener != null) {
      listener.zze(new w3.b_2<>(this.callbackId));
    }
  }

  @Override
  public final void e() {
    wu listener = this.listener;
    if (listener != null) {
      listener.p2(new w3.b_2<>(this.callbackId));
    }
  }

  @Override
  public final void e2(String str, String str2) {
  }

  @Override
  public final void k1(int i, String str) {
  }

  @Override
  public final void m() {
  }

  @Override
  public final void n() {
  }

  @Override
  public final void o() {
    wu listener = this.listener;
    if (listener != null) {
      listener.A3(new w3.b_2<>(this.callbackId));
    }
  }

  @Override
  public final void p() {
    wu listener = this.listener;
    if (listener != null) {
      listener.C2(new w3.b_2<>(this.callbackId));
    }
  }

  @Override
  public final void r() {
  }

  @Override
  public final void s() {
    wu listener = this.listener;
    if (listener != null) {
      listener.L2(new w3.b_2<>(this.callbackId));
    }
  }

  /**
   * The int argument is passed through unchanged as the second argument of r0, after the wrapped
   * id.
   */
  @Override
  public final void w(int i) {
    wu listener = this.listener;
    if (listener != null) {
      listener.r0(new w3.b_2<>(this.callbackId), i);
    }
  }

  @Override
  public final void x() {
  }

  /**
   * The given xu is ignored, unlike T1, which builds an xu and forwards it.
   */
  @Override
  public final void x0(xu value) {
  }

  @Override
  public final void e0(x2.l2_2 details) {
  }

  @Override
  public final void A1(x2.l2_2 details) {
  }
}
