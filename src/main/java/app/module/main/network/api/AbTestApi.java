package app.module.main.network.api;

import XHZGi.ZURLC.zHIUD_2;

import com.bravotra.aicapture.model.http.bean.ABTestBean;
import com.bravotra.aicapture.model.http.bean.NoticeBean;

import java.util.Map;

import rvQfBtsCJ.gkuqaIATi.FenveVel_2;

/**
 * A/B test and notice calls served through AbTestClient's separate host.
 */
public interface AbTestApi {
   /**
    * The map is sent as query parameters; every entry is sent as given.
    */
   @zHIUD_2(value = "/wap_pay/ab_test")
   FenveVel_2<ABTestBean> getAbTest(@XHZGi.ZURLC.zSNcwNm Map<String, String> paramMap);

   @zHIUD_2(value = "/notice/get_data/")
   FenveVel_2<NoticeBean> getNoticeData();
}
