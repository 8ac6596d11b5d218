package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dornevia.digitalservices.R;

// Recebe uma view e a transforma em um objeto de ViewBinding, esse objeto contém todas as views dentro da view recebida
// E possibilita acessá-las para carregar informações diretamente através do Java
public final class SearchListBinding {
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchView searchView;

    private SearchListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
                              @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
        this.searchView = searchView; //associa o argumento que foi informado no construtor da classe
        //a esse lugar onde colocamos o mesmo nome do argumento, certo?
    }

    /**
     * Both views must be found among the children of rootView. The RecyclerView is checked first,
     * so if both are missing the message names its id. The root must be a FrameLayout, or the cast
     * on return throws ClassCastException.
     */
    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        int id;

        // Qualquer view obrigatória ausente sai do bloco e cai na exceção abaixo
        missingId:
        {
            // This is the same id used for the RecyclerView in CardListBinding5.
            id = R.id.item_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_view_2;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            return new SearchListBinding((FrameLayout) rootView, recyclerView, searchView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated view rather than parent, which
        // bind then casts. When attachToParent is true, parent must be non-null.
        View view = inflater.inflate(R.layout.search_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
