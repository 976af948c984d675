/*
 * Empty repository class that implements BaseRepository and adds no members.
 */
package app.data

import com.mivono.data_core.repository.BaseRepository

class DataRepository : BaseRepository{

}
