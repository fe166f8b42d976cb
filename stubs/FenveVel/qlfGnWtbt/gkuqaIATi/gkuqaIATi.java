/*
 * Stands in for a part of the QQ open SDK (Tencent login), which can't be had here, under the
 * names the login library's QQLoginHelper uses for it. The user info API of a token.
 */
package FenveVel.qlfGnWtbt.gkuqaIATi;

import FenveVel.qlfGnWtbt.gkuqaIATi.CzFPexyx.zHIUD_2;

public class gkuqaIATi extends FenveVel.qlfGnWtbt.gkuqaIATi.FenveVel.gkuqaIATi {
    public gkuqaIATi(zHIUD_2 token) {
        super(token);
    }
}
