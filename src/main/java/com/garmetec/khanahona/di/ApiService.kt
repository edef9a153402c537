package com.garmetec.khanahona.di

import com.garmetec.khanahona.main.pojo.request.AssignRequestToDonorDto
import com.garmetec.khanahona.main.pojo.request.BrowseFoodRequestDto
import com.garmetec.khanahona.main.pojo.request.DonorRegisterRequestDto
import com.garmetec.khanahona.main.pojo.request.FeedbackRequestDto
import com.garmetec.khanahona.main.pojo.request.FoodRequestDto
import com.garmetec.khanahona.main.pojo.request.SendOTPRequestDto
import com.garmetec.khanahona.main.pojo.request.UpdateRequestStatusDto
import com.garmetec.khanahona.main.pojo.request.VerifyOTPRequestDto
import com.garmetec.khanahona.main.pojo.response.AssignRequestToDonorResponseDto
import com.garmetec.khanahona.main.pojo.response.DonorRegisterResponseDto
import com.garmetec.khanahona.main.pojo.response.FeedbackResponseDto
import com.garmetec.khanahona.main.pojo.response.FoodResponseDto
import com.garmetec.khanahona.main.pojo.response.SendOTPResponseDto
import com.garmetec.khanahona.main.pojo.response.UpdateRequestStatusResponseDto
import com.garmetec.khanahona.main.pojo.response.browse_food.BrowseFoodResponseDto
import com.garmetec.khanahona.main.pojo.response.verify_otp.VerifyOTPResponseDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * All API calls return a Retrofit Call.
 */
interface ApiService {

    //POST/register_donor
    @Headers("Content-Type: application/json")
    @POST("/api/Feed/RegisterNewDonor")
    fun registerDonor(@Header("APIKey") apiKey:String,@Body model: DonorRegisterRequestDto?): Call<DonorRegisterResponseDto>

    //POST/send_donor_otp
    @Headers("Content-Type: application/json")
    @POST("/api/Feed/SendDonorOTP")
    fun sendDonorOtp(@Header("APIKey") apiKey:String,@Body model: SendOTPRequestDto): Call<SendOTPResponseDto>

    //POST/verify_donor_otp
    @Headers("Content-Type: application/json")
    @POST("/api/Feed/VerifyDonorOTP")
    fun verifyDonorOtp(@Header("APIKey") apiKey:String,@Body model: VerifyOTPRequestDto): Call<VerifyOTPResponseDto>


    //POST/register_request
    @Headers("Content-Type: application/json")
    @POST("/api/Feed/RegisterRequest")
    fun registerFoodRequest(@Header("APIKey") apiKey:String,@Body model: FoodRequestDto): Call<FoodResponseDto>

    //POST/assign_new_request
    @Headers("Content-Type: application/json")
    @POST("/api/Feed/AssignRequestToDonar")
    fun assignRequestToDonor(
        @Header("APIKey") apiKey:String, @Header("Authorization") token:String,
        @Body model: AssignRequestToDonorDto
    ): Call<AssignRequestToDonorResponseDto>

    //POST/update_request_status
    @Headers("Content-Type: application/json")
    @POST("/api/Feed/UdateRequestStatusToComplete")
    fun updateRequestStatus(
        @Header("APIKey") apiKey:String, @Header("Authorization") token:String,
        @Body model: UpdateRequestStatusDto
    ): Call<UpdateRequestStatusResponseDto>


    //POST/post_feedback
    @Headers("Content-Type: application/json")
    @POST("/api/Feed/PostFeedBack")
    fun postFeedback(
        @Header("APIKey") apiKey:String, @Header("Authorization") token:String,
        @Body model: FeedbackRequestDto
    ): Call<FeedbackResponseDto>

    //POST/browse_request
    @Headers("Content-Type: application/json")
    @POST("/api/Feed/BrowseRequest")
    fun browseFoodRequests(
        @Header("APIKey") apiKey:String, @Header("Authorization") token:String,
        @Body model: BrowseFoodRequestDto
    ): Call<BrowseFoodResponseDto>

}
