/*
 * Retrofit declarations of the server calls. Each returns a Call that runs only once it is
 * enqueued or executed, and its body is turned into the declared type by the Gson converter from
 * NetModule. Paths are relative and resolve under the base URL. Most calls send the session as the
 * uuid and api_token pair. POST calls send their values form-encoded in the body.
 */
package garvidor.companyapp.training.Network;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import java.util.List;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Main;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Ser_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The API endpoints (Retrofit 2). Screens hand this interface to their presenters; each
 * presenter's requests are declared here beside it.
 */
public interface RetrofitApiInterface {

    /**
     * Used by Logout; like every form field, the os number travels as text.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<Ser_Status_Change> logout(@Field("uuid") String uuid, @Field("api_token") String api_token,
                                   @Field("device_id") String device_id, @Field("mac") String mac,
                                   @Field("os") int os);

    @FormUrlEncoded
    @POST("message/store")
    Call<Ser_Message_Store> message_store(@Field("uuid") String uuid, @Field("api_token") String api_token,
                                          @Field("description") String description, @Field("file") String file,
                                          @Field("reply_uuid") String reply_uuid, @Field("title") String title,
                                          @Field("product_uuid") String product_uuid, @Field("hashtags") String hashtags,
                                          @Field("type") int type, @Field("is_public") int is_public,
                                          @Field("category_uuid") String category_uuid, @Field("version") int version);

    /**
     * Takes no parameters and no session fields; the body is a JSON array read into a list.
     */
    @GET("configs")
    Call<List<Obj_Configs>> configs();

    @GET("main")
    Call<Ser_Main> main(@Query("uuid") String uuid, @Query("api_token") String api_token);

    /**
     * Sends only the phone number and no session fields.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Ser_Login> login(@Field("phone") String phone);

    /**
     * Unlike logout and main, api_token comes before uuid here and in every call below. Both are
     * Strings, so swapped arguments still compile and are then sent under the wrong names.
     */
    @FormUrlEncoded
    @POST("course")
    Call<Ser_Products_Single> Get_List(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                       @Field("product_uuid") String product_uuid, @Field("type") int type,
                                       @Field("page") int page, @Field("version") int version);

    /**
     * type_file is an int here but a String in set_percent.
     */
    @FormUrlEncoded
    @POST("course/files")
    Call<Ser_all_file> Get_all_file(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                    @Field("product_uuid") String product_uuid, @Field("type_file") int type_file,
                                    @Field("version") int version);

    /**
     * This call and set_favotite_class share a response type; this one names a course by
     * product_uuid, the other names a file by file_uuid.
     */
    @FormUrlEncoded
    @POST("bookmark/course")
    Call<Ser_Favorite_Store> set_favotite(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                          @Field("product_uuid") String product_uuid, @Field("type") int type,
                                          @Field("version") int version);

    @FormUrlEncoded
    @POST("bookmark/file")
    Call<Ser_Favorite_Store> set_favotite_class(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                @Field("file_uuid") String file_uuid, @Field("type") int type,
                                                @Field("version") int version);

    /**
     * Answers with Ser_applyDiscountCode, while the payment and wallet calls below all answer with
     * Ser_Submit_Payment.
     */
    @FormUrlEncoded
    @POST("discount")
    Call<Ser_applyDiscountCode> show_OkOff(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                           @Field("uuid_value") String uuid_value,
                                           @Field("discount_code") String discount_code, @Field("version") int version);

    @FormUrlEncoded
    @POST("payment")
    Call<Ser_Submit_Payment> submit_payment_online(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                   @Field("uuid_value") String uuid_value,
                                                   @Field("address_uuid") String address_uuid, @Field("type") int type,
                                                   @Field("description") String description,
                                                   @Field("discount_code") String discount_code,
                                                   @Field("version") int version);

    /**
     * show_price_wallet and submit_payment_wallet take identical parameters and differ only in
     * path, so a caller can reuse the same values for both.
     */
    @FormUrlEncoded
    @POST("wallet/price")
    Call<Ser_Submit_Payment> show_price_wallet(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                               @Field("uuid_value") String uuid_value,
                                               @Field("type_param") String type_param, @Field("version") int version);

    @FormUrlEncoded
    @POST("wallet/pay")
    Call<Ser_Submit_Payment> submit_payment_wallet(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                   @Field("uuid_value") String uuid_value,
                                                   @Field("type_param") String type_param, @Field("version") int version);

    /**
     * Every progress value except count_view is a String, so the caller formats numbers and times
     * itself and the form carries whatever text it is given.
     */
    @FormUrlEncoded
    @POST("view_file")
    Call<Ser_Status_Change> set_percent(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                        @Field("id_file") String id_file, @Field("type_file") String type_file,
                                        @Field("percent_watch") String percent_watch,
                                        @Field("array_watch_time") String array_watch_time,
                                        @Field("count_complete") String count_complete,
                                        @Field("count_view") int count_view, @Field("time") String time,
                                        @Field("source") String source, @Field("start_date") String start_date,
                                        @Field("end_date") String end_date);
}
