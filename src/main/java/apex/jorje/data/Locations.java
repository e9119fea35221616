/*
 * Pulls the source location out of a user error by matching on its kind; the lexical and syntax
 * cases each return the location they carry.
 */
package apex.jorje.data;

import apex.jorje.data.errors.UserError;

public final class Locations {
    private Locations() {
    }

    public static Location from(UserError error) {
        return error.match(new UserError.MatchBlock<Location>() {
            @Override
            public Location _case(UserError.Lexical x) {
                return x.loc;
            }

            @Override
            public Location _case(UserError.Syntax x) {
                return x.loc;
            }
        });
    }
}
