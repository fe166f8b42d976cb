package com.app.core.module.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.bravotra.aicapture.model.http.bean.AlipaySignRequestBean;

import java.io.IOException;

/**
 * Gson adapter that only serializes: it writes the four agreement fields as one JSON object with
 * snake_case keys, and read always returns null, so parsing this type yields null.
 */
public class AgreementInfoAdapter extends TypeAdapter<AlipaySignRequestBean.Agreementinfo> {

    @Override
    public AlipaySignRequestBean.Agreementinfo read(JsonReader jsonReader) throws IOException {
        return null;
    }

    @Override
    public void write(JsonWriter jsonWriter, AlipaySignRequestBean.Agreementinfo agreementinfo) throws IOException {
        // Keys are written in the fixed order below, and the JSON value type follows each field's
        // Java type.
        jsonWriter.beginObject();
        jsonWriter.name("is_trial_period").value(agreementinfo.is_trial_period);
        jsonWriter.name("trial_period_days").value(agreementinfo.trial_period_days);
        jsonWriter.name("period_value").value(agreementinfo.period_value);
        jsonWriter.name("renew_price").value(agreementinfo.renew_price);
        jsonWriter.endObject();
    }

}
