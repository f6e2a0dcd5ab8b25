/*
 * Request body holding the birthday string sent by updateBirthday.
 */
package app.zalletix.presenter.person;

/**
 * Sets the user's birthday.
 */
public class BirthdayModule {

    private String birthday;

    public BirthdayModule(String birthday) {
        this.birthday = birthday;
    }
}
