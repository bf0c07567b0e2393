/*
 * Maps a phoneme string to a raw audio resource id in two steps. getByValue first resolves the
 * string to an EcPhoneme constant by a case-insensitive scan of the enum. A switch over that
 * constant then picks the R.raw sound. Unknown strings throw EcException before the switch is
 * reached. The constant X has no case, so it falls through to return 0.
 */
package com.selderia.meilian.speakmodel;

import com.selderia.meilian.R;
import com.selderia.meilian.data.EcException;

public class EcPhonemeSoundUtil {

  /**
   * A null argument throws NullPointerException from toLowerCase; any other string that matches no
   * constant's value throws EcException from getByValue.
   */
  public static int getPhonemeSoundId(String ecPhoneme) throws EcException {
    // getByValue either returns a constant or throws, so the switch only ever sees a real enum
    // value.
    switch (EcPhoneme.getByValue(ecPhoneme.toLowerCase())) {
      case AA:
        return R.raw.ec_phoneme_aa;
      case AE:
        return R.raw.ec_phoneme_ae;
      case AH:
        return R.raw.ec_phoneme_ah;
      case AO:
        return R.raw.ec_phoneme_ao;
      case AW:
        return R.raw.ec_phoneme_aw;
      case AY:
        return R.raw.ec_phoneme_ay;
      case B:
        return R.raw.ec_phoneme_b;
      case CH:
        return R.raw.ec_phoneme_ch;
      case D:
        return R.raw.ec_phoneme_d;
      case DH:
        return R.raw.ec_phoneme_dh;
      case EH:
        return R.raw.ec_phoneme_eh;
      case ER:
        return R.raw.ec_phoneme_er;
      case EY:
        return R.raw.ec_phoneme_ey;
      case F:
        return R.raw.ec_phoneme_f;
      case G:
        return R.raw.ec_phoneme_g;
      case HH:
        return R.raw.ec_phoneme_hh;
      case IH:
        return R.raw.ec_phoneme_ih;
      case IY:
        return R.raw.ec_phoneme_iy;
      case JH:
        return R.raw.ec_phoneme_jh;
      case K:
        return R.raw.ec_phoneme_k;
      case L:
        return R.raw.ec_phoneme_l;
      case M:
        return R.raw.ec_phoneme_m;
      case N:
        return R.raw.ec_phoneme_n;
      case NG:
        return R.raw.ec_phoneme_ng;
      case OW:
        return R.raw.ec_phoneme_ow;
      case OY:
        return R.raw.ec_phoneme_oy;
      case P:
        return R.raw.ec_phoneme_p;
      case R:
        return R.raw.ec_phoneme_r;
      case S:
        return R.raw.ec_phoneme_s;
      case SH:
        return R.raw.ec_phoneme_sh;
      case T:
        return R.raw.ec_phoneme_t;
      case TH:
        return R.raw.ec_phoneme_th;
      case UH:
        return R.raw.ec_phoneme_uh;
      case UW:
        return R.raw.ec_phoneme_uw;
      case V:
        return R.raw.ec_phoneme_v;
      case W:
        return R.raw.ec_phoneme_w;
      case Y:
        return R.raw.ec_phoneme_y;
      case Z:
        return R.raw.ec_phoneme_z;
      case ZH:
        return R.raw.ec_phoneme_zh;
    }
    // Reached only for constants without a case above, which among the declared constants is X
    // alone; callers then get 0 instead of a raw resource id.
    return 0;
  }

  /**
   * Each constant carries the token string that pronunciation tokens are matched against; matching
   * ignores case, so the "S" value still matches "s".
   */
  public enum EcPhoneme {
    AA("aa"),
    AE("ae"),
    AH("ah"),
    AO("ao"),
    AW("aw"),
    AY("ay"),
    B("b"),
    CH("ch"),
    D("d"),
    DH("dh"),
    EH("eh"),
    ER("er"),
    EY("ey"),
    F("f"),
    G("g"),
    HH("hh"),
    IH("ih"),
    IY("iy"),
    JH("jh"),
    K("k"),
    L("l"),
    M("m"),
    N("n"),
    NG("ng"),
    OW("ow"),
    OY("oy"),
    P("p"),
    R("r"),
    S("S"),
    SH("sh"),
    T("t"),
    TH("th"),
    UH("uh"),
    UW("uw"),
    V("v"),
    W("w"),
    X("x"),
    Y("y"),
    Z("z"),
    ZH("zh");

    private String value;

    EcPhoneme(final String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    /**
     * Linear scan in declaration order, returning the first constant whose value equals the
     * argument ignoring case; a null argument matches nothing, because equalsIgnoreCase(null) is
     * false, and so ends in the exception.
     */
    public static EcPhoneme getByValue(final String value) throws EcException {
      for (final EcPhoneme enumeration : EcPhoneme.values()) {
        if (enumeration.getValue().equalsIgnoreCase(value)) {
          return enumeration;
        }
      }
      // Signals an unsupported token with the UNHANDLED code; callers in the tile class catch it
      // and print the stack trace instead of failing.
      throw new EcException(EcException.Code.UNHANDLED, "Unsupported phoneme");
    }
  }
}
