/*
 * Repository contract mirroring the three CreateAccountApi calls. Each suspends and returns a Flow
 * whose emitted response may be null, rather than the raw response the API gives.
 */
package com.rentera.myanmartimes.login.createaccount

import com.rentera.myanmartimes.data.api.responses.ActiveUserResponse
import com.rentera.myanmartimes.data.api.responses.CreateNewAccountResponse
import com.rentera.myanmartimes.data.api.responses.SignUpEmailResponse
import kotlinx.coroutines.flow.Flow

interface CreateAccountRepository {

    suspend fun checkEmail(email : String) : Flow<SignUpEmailResponse?>

    suspend fun createNewAccount(
        email : String,
        password : String,
        account : String,
        token : String
    ) : Flow<CreateNewAccountResponse?>

    suspend fun activeUser(code : String) : Flow<ActiveUserResponse?>
}
