/*
 * Builds the two objects needed to use the user's Drive app data folder: a sign-in client that
 * asks for the app-data scope and email, and a Drive service whose OAuth2 credential carries the
 * same scope and the last signed-in account. Neither provider is scoped, so each injection builds
 * a fresh instance.
 */
package qualaza.lamborghini.core.di

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import qualaza.lamborghini.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.Collections

@Module
@InstallIn(SingletonComponent::class)
object GoogleDriveModule {

    @Provides
    fun providesGoogleSignInClient(@ApplicationContext context: Context): GoogleSignInClient {
        val signInOptions =
            GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN
            )
                .requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
                .requestEmail()
                .build()
        return GoogleSignIn.getClient(context, signInOptions)
    }

    @Provides
    fun provideDrive(@ApplicationContext context: Context): Drive {
        val credential = GoogleAccountCredential.usingOAuth2(
            context, Collections.singleton(
                DriveScopes.DRIVE_APPDATA
            )
        )
                // Read when the Drive is built; with no signed-in account this is null, so sign-in
                // must finish before the Drive is injected for requests to carry an account.
                credential.selectedAccount =
                    GoogleSignIn.getLastSignedInAccount(context)?.account

            // The application name comes from the app_name string resource.
            return Drive.Builder(
                NetHttpTransport.Builder().build(),
                GsonFactory(),
                credential
            )
                .setApplicationName(context.getString(R.string.app_name))
                .build()
        }
    }
