package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login;

/** The session the API issues for a phone number. */
public class Ser_Login {

    /**
     * uuid and api_token are the pair later requests send, such as message_store and logout.
     */
    private String uuid;
    private String api_token;
    private String name;
    private String phone;

    public String getUuid() { return uuid; }
    public String getApi_token() { return api_token; }
    public String getName() { return name; }
    public String getPhone() { return phone; }
}
