package com.bravotra.domain;

import BjeUsh.DEJvg;
import BjeUsh.UDvJoW;
import BjeUsh.YNwFISjZyH;
import BjeUsh.jwgCCucpw;

import java.io.IOException;

public class DefaultInterceptor implements UDvJoW {
    public final String xProduct;
    public final String xVersion;
    public final String xCredits;
    public final String xDomain;

    @Override
    public YNwFISjZyH intercept(gkuqaIATi chain) throws IOException {
        jwgCCucpw request = chain.sYJqqutR();

        jwgCCucpw.gkuqaIATi builder = new jwgCCucpw.gkuqaIATi(request);
        builder.sYJqqutR(request.CzFPexyx_3, request.sYJqqutR);

        DEJvg headers = request.FenveVel_4;
        // Only names whose looked-up value is non-null are copied onto the builder.
        for (String name : headers.sYJqqutR()) {
            String value = headers.MaxAlehFCq(name);
            if (value != null) {
                builder.CzFPexyx(name, value);
            }
        }

        // These four are added after the copied request headers, using the values fixed at
        // construction.
        builder.CzFPexyx("X-Product", this.xProduct);
        builder.CzFPexyx("X-Version", this.xVersion);
        builder.CzFPexyx("X-Credits", this.xCredits);
        builder.CzFPexyx("X-Domain", this.xDomain);
        YNwFISjZyH response = chain.gkuqaIATi(builder.MaxAlehFCq());

        return response;
    }

    public DefaultInterceptor(String xProduct, String xVersion, String xCredits, String xDomain){
        this.xProduct = xProduct;
        this.xVersion = xVersion;
        this.xCredits = xCredits;
        this.xDomain = xDomain;
    }
}
