/*
 * Declares Retrofit calls that each POST a TemplateApiRequest as the JSON body to a relative
 * endpoint and return a Call whose body is converted into the listed model type. The calls run
 * relative to the base URL of the Retrofit instance that creates this interface.
 */
package com.lorlaren.proedits.retrofit;

import com.lorlaren.proedits.background.model.BackgroundModel;
import com.lorlaren.proedits.blanding.model.BlandModel;
import com.lorlaren.proedits.filter.model.FilterApiPojo;
import com.lorlaren.proedits.font.fontmodel.FontPojoList;
import com.lorlaren.proedits.model.stickremodel.StickerModel;
import com.lorlaren.proedits.template.TemplateApiRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    @POST("getBackground")
    Call<BackgroundModel> getBackgroundList(@Body TemplateApiRequest request);

    @POST("getFont")
    Call<FontPojoList> getFontList(@Body TemplateApiRequest request);

    @POST("getSticker")
    Call<StickerModel> getStickerList(@Body TemplateApiRequest request);

    /**
     * The endpoint is named getOverlay, while the method and result type use Bland.
     */
    @POST("getOverlay")
    Call<BlandModel> getBlandList(@Body TemplateApiRequest request);

    @POST("getFilter")
    Call<FilterApiPojo> getFilterList(@Body TemplateApiRequest request);

}
